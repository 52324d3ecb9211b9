// Stand-in for Baidu push's constants (com.baidu.android.pushservice.PushConstants): the login
// type that PushManager.startWork takes.
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
}
