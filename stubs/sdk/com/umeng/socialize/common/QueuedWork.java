// Stand-in for Umeng's work queue settings (com.umeng.socialize.common.QueuedWork). The stand-in
// runs no background work, so the switch the app sets changes nothing.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
