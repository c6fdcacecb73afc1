/*
 * Wraps one APK download and install. downloadAPK sets the target file and starts mvvmhabit's
 * DownLoadManager, passing success, progress and errors on to the OnUpdateListener. installAPK
 * then opens that file in the installer, so it depends on downloadAPK having run first.
 */
package com.zalroria.asksjinja.utils;

import android.content.Context;

import com.zalroria.asksjinja.bean.AppUpdateBean;
import com.zalroria.asksjinja.interfaces.OnUpdateListener;

import java.io.File;

import me.goldze.mvvmhabit.http.DownLoadManager;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK into Constant.getParentFile and hands it to the installer. The listener
 * is called on the main thread.
 */
public class DownloadUtils {

    private final Context mContext;
    private final AppUpdateBean mAppUpdateBean;
    /**
     * Optional; every callback checks it for null, so events that arrive without a listener are
     * dropped.
     */
    private OnUpdateListener mListener;
    private File mApkFile;

    public DownloadUtils(Context context, AppUpdateBean appUpdateBean) {
        this.mContext = context;
        this.mAppUpdateBean = appUpdateBean;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * For example, an apkName of dir\app becomes app.apk, and a null name becomes null.apk through
     * String.valueOf.
     */
    public void downloadAPK() {
        // Only the name part of apkName is used, as in Constant.onDownloadApk.
        mApkFile = new File(Constant.getParentFile(mContext),
                new File(String.valueOf(mAppUpdateBean.getApkName()).replace('\\', '/')).getName() + ".apk");
        // The callback receives the directory and the file name taken from mApkFile, so the saved
        // file is the same one later reported to onSucceed.
        DownLoadManager.getInstance().load(mAppUpdateBean.getApkUrl(),
                new ProgressCallBack<ResponseBody>(mApkFile.getParent(), mApkFile.getName()) {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        if (mListener != null) {
                            mListener.onSucceed(mApkFile);
                        }
                    }

                    @Override
                    public void progress(long progress, long total) {
                        if (mListener != null) {
                            // Sizes are cast to int for the listener, while the percentage is
                            // computed in float from the longs: 512 of 2048 bytes gives 25.0, and
                            // a total of 0 or less gives 0.
                            mListener.onProgress((int) progress, (int) total, total > 0 ? progress * 100f / total : 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mListener != null) {
                            // Only the exception's text reaches the listener.
                            mListener.onFailed(e.toString());
                        }
                    }
                });
    }

    public void installAPK() {
        // mApkFile is null until downloadAPK has run.
        AppFileProvider.installApk(mContext, mApkFile);
    }
}
