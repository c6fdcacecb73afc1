package com.zalroria.asksjinja.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalroria.asksjinja.bean.AppUpdateBean;
import com.zalroria.asksjinja.interfaces.OnUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK into Constant.getParentFile and hands it to the installer. The listener
 * is called on the main thread.
 */
public class DownloadUtils {

    private final Context mContext;
    private final AppUpdateBean mAppUpdateBean;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnUpdateListener mListener;
    private File mApkFile;

    public DownloadUtils(Context context, AppUpdateBean appUpdateBean) {
        this.mContext = context;
        this.mAppUpdateBean = appUpdateBean;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.mListener = listener;
    }

    public void downloadAPK() {
        // Only the name part of apkName is used, as in Constant.onDownloadApk.
        mApkFile = new File(Constant.getParentFile(mContext),
                new File(String.valueOf(mAppUpdateBean.getApkName()).replace('\\', '/')).getName() + ".apk");
        Request request;
        try {
            request = new Request.Builder().url(mAppUpdateBean.getApkUrl()).build();
        } catch (Exception e) {
            onFailed(e.toString());
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailed(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        onFailed("HTTP " + response.code());
                        return;
                    }
                    long total = body.contentLength();
                    long current = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mApkFile)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            float percent = total > 0 ? current * 100f / total : 0;
                            if ((int) percent != lastPercent) {
                                lastPercent = (int) percent;
                                onProgress((int) current, (int) total, percent);
                            }
                        }
                    }
                    File apk = mApkFile;
                    mHandler.post(() -> {
                        if (mListener != null) {
                            mListener.onSucceed(apk);
                        }
                    });
                } catch (Exception e) {
                    onFailed(e.toString());
                }
            }
        });
    }

    public void installAPK() {
        AppFileProvider.installApk(mContext, mApkFile);
    }

    private void onProgress(int current, int total, float percent) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onProgress(current, total, percent);
            }
        });
    }

    private void onFailed(String error) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onFailed(error);
            }
        });
    }
}
