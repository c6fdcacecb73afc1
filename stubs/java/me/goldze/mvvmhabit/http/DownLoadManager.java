// Stand-in for MVVMHabit's DownLoadManager: downloads a URL with OkHttp on a background thread into a ProgressCallBack.
package me.goldze.mvvmhabit.http;

import java.io.IOException;

import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadManager {

    private static final DownLoadManager INSTANCE = new DownLoadManager();

    private final OkHttpClient client = new OkHttpClient();

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    /** Starts the download; every outcome reaches the callback on the main thread. */
    public void load(String url, final ProgressCallBack<?> callBack) {
        callBack.postStart();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            callBack.postError(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.postError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    callBack.saveFile(response.body());
                } catch (IOException e) {
                    callBack.postError(e);
                }
            }
        });
    }
}
