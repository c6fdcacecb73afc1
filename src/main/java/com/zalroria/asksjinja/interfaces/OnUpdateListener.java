/*
 * Download callbacks that report progress, the finished APK file or an error text; the class is
 * Serializable.
 */
package com.zalroria.asksjinja.interfaces;

import java.io.File;
import java.io.Serializable;

public abstract class OnUpdateListener implements Serializable {
    public abstract void onProgress(int progress, int max, float percent);
    public abstract void onSucceed(File apk);
    public abstract void onFailed(String error);
}
