package com.briralix.date.utils;

import java.util.Map;

/**
 * HttpClient 的另一个名字。
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    public static HttpManager getInstance() {
        return instance;
    }

    public void post(String url, Map<String, String> params, HttpCallback callback) {
        HttpClient.getInstance().post(url, params, callback);
    }
}
