// Stand-in for Baidu auto-update's already-downloaded package
// (com.baidu.autoupdatesdk.AppUpdateInfoForInstall). The stand-in check never has one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
