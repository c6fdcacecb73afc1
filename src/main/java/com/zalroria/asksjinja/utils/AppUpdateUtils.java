package com.zalroria.asksjinja.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class AppUpdateUtils {

    /**
     * 当前安装的版本号, 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 下载的安装包 in the cache directory (where Constant.onDownloadApk saves it).
     */
    public static File getApkFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
