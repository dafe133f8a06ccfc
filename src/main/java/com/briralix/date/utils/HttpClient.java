/*
 * Sends form POSTs through one shared OkHttpClient with the stored login token in a UTOKEN header,
 * and reports the outcome to an HttpCallback. Network errors and non-2xx replies both go through
 * fail.
 */
package com.briralix.date.utils;

import com.briralix.date.ui.app.ZimChatApplication;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求。结果在 OkHttp 的工作线程上回调，调用方自己切回主线程。
 */
public class HttpClient {

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls still create
     * only one instance.
     */
    private static HttpClient instance;

    /**
     * All requests through the singleton share this client and its connection pool.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void post(String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key or value are dropped rather than sent.
            if (entry.getKey() != null && entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // The token is read on every request, so a new login applies to the next call; with no
        // stored token the header is an empty string.
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", ""))
                .url(url)
                .post(body.build())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once for both branches. On failure its text goes into the
                // error, for example "HTTP 500 " followed by the body.
                String result = response.body() == null ? "" : response.body().string();
                // isSuccessful means a status from 200 to 299.
                if (response.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    fail(callback, "HTTP " + response.code() + " " + result);
                }
            }
        });
    }

    private static void fail(HttpCallback callback, String error) {
        callback.onFailure(error);
        callback.onError(error);
    }
}
