package com.briralix.date.utils;

/**
 * 网络请求回调。onSuccess 收到响应正文；失败时 HttpClient 会同时调用 onFailure 和 onError，
 * 实现类只需覆盖其中一个。回调在 OkHttp 的工作线程上执行。
 */
public interface HttpCallback {

    void onSuccess(String result);

    default void onFailure(String error) {
    }

    default void onError(String error) {
    }
}
