// Stand-in for MVVMHabit's ProgressCallBack: receives a DownLoadManager download, saves it to destFileDir/destFileName and reports on the main thread.
package me.goldze.mvvmhabit.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class ProgressCallBack<T> {

    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Called on the main thread before the download starts. */
    public void onStart() {
    }

    /** Called on the main thread after onSuccess. */
    public void onCompleted() {
    }

    public abstract void onSuccess(T t);

    /** Bytes received so far and the total size (-1 when the server does not say). */
    public abstract void progress(long progress, long total);

    public abstract void onError(Throwable e);

    /**
     * Writes the body to destFileDir/destFileName on the calling thread, posting progress to the
     * main thread each time the whole percentage changes, then posts onSuccess(body) and onCompleted().
     */
    @SuppressWarnings("unchecked")
    public void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = body.contentLength();
        long sum = 0;
        long lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                long percent = total > 0 ? sum * 100 / total : sum;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long done = sum;
                    mainHandler.post(() -> progress(done, total));
                }
            }
            out.flush();
        } finally {
            body.close();
        }
        mainHandler.post(() -> {
            onSuccess((T) body);
            onCompleted();
        });
    }

    /** Posts onStart() to the main thread. */
    public void postStart() {
        mainHandler.post(this::onStart);
    }

    /** Posts onError(e) to the main thread. */
    public void postError(final Throwable e) {
        mainHandler.post(() -> onError(e));
    }
}
