package com.briralix.date.utils.net;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * utils.api.ApiClient 的另一个名字（不带查询串）。
 */
public class ApiClient {

    public static Call newCall(FormBody.Builder builder, String path) {
        return com.briralix.date.utils.api.ApiClient.post(builder, path, "");
    }
}
