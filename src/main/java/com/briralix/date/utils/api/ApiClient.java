/*
 * Builds an authenticated form POST to the server and returns the Call without starting it, so
 * execution and threading are up to the caller. The URL is BASE_URL, then path, then query.
 */
package com.briralix.date.utils.api;

import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.SpUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 服务器表单 POST：基础地址 + 路径 + 查询串，返回未执行的 Call，由调用方 enqueue。
 */
public class ApiClient {

    public static final String BASE_URL = "https://cn.server.example/chatserver/";

    /**
     * One static client is shared by every call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static Call post(FormBody.Builder builder, String path, String query) {
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", ""))
                .url(BASE_URL + path + (query == null ? "" : query))
                .post(builder.build())
                .build();
        return client.newCall(request);
    }
}
