package com.zalroria.asksjinja.bean;

/**
 * What an update download needs: where the APK is, its name, and the version it carries.
 */
public class AppUpdateBean {

    private String apkUrl;
    private String apkName;
    private int versionCode;

    public AppUpdateBean(String apkUrl, String apkName, int versionCode) {
        this.apkUrl = apkUrl;
        this.apkName = apkName;
        this.versionCode = versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getApkName() {
        return apkName;
    }
}
