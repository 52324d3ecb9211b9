// Stand-in for Umeng's global settings (com.umeng.socialize.Config): only the debug switch the
// app sets; nothing here logs.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
