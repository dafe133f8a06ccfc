package com.briralix.date.utils;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * utils.api.ApiClient 的另一个名字，以单例 INSTANCE 调用。
 */
public class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();

    public Call post(FormBody.Builder builder, String path, String query) {
        return com.briralix.date.utils.api.ApiClient.post(builder, path, query);
    }
}
