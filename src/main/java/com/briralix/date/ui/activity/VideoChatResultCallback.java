/*
 * Handles the HTTP result of a user lookup for the video chat screen. A failure shows a toast; a
 * success parses the user, stores it on the activity and refreshes the coin count. All screen work
 * goes through runOnUiThread, so UI updates happen on the main thread whichever thread calls back.
 */
package com.briralix.date.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;

class VideoChatResultCallback implements HttpCallback {


    final ZimVideoChatViewActivity activity;

    VideoChatResultCallback(ZimVideoChatViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(String error) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "请重试", Toast.LENGTH_LONG).show());

    }
    @Override
    public void onSuccess(String response) {
        Runnable runnable;

        // Null, empty or non-JSON bodies leave everything unchanged, but an empty runnable is
        // still posted.
        if (response == null || response.length() <= 0 || !JsonUtils.isJson(response)) {
            runnable = new Runnable() {
                @Override
                public void run() {

                }
            };
        } else {
            // The payload sits under the top-level data key as its own JSON string; a missing key
            // gives null and takes the empty branch.
            String userJson = JSON.parseObject(response).getString("data");
            if (userJson != null) {

                // userBean is assigned here on the calling thread, before the posted runnable
                // reads its coin.
                activity.userBean = JSON.parseObject(userJson, ZimUserBean.class);
                if (activity.userBean != null) {
                    runnable = new Runnable() {
                                @Override
                                public void run() {
                                    activity.coin = activity.userBean.getCoin();
                                    // The coin value is persisted under the coin key as well as
                                    // shown.
                                    SpUtils.put(ZimChatApplication.getAppContext(), "coin", activity.coin);
                                    Log.e("coin", "网络获取用金币：" + activity.coin);
                                    activity.updateCoin(activity.coin);
                                }
                            };
                } else {
                    runnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                }
            } else {
                runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
            }
        }
        activity.runOnUiThread(runnable);
    }
}
