// Stand-in for Baidu auto-update's update description (com.baidu.autoupdatesdk.AppUpdateInfo).
// The stand-in check never finds an update, so none is ever handed out.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private long appSize;
    private long appPathSize;
    private String appChangeLog;

    public long getAppSize() {
        return appSize;
    }

    public long getAppPathSize() {
        return appPathSize;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
