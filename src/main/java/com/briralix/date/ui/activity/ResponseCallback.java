/*
 * Handles the reply to the real-anchor lookup. A failure is only logged, and an empty or non-JSON
 * reply is ignored, so nothing is sent. A JSON reply has its "data" field mapped by Gson onto the
 * activity's realAnchorData before a ConversationUpdater is posted to the main thread.
 */
package com.briralix.date.ui.activity;

import android.util.Log;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

/**
 * 解析真实AnchorId的返回结果，成功后在主线程更新会话并发送消息。
 */
class ResponseCallback implements HttpCallback {
    final ZimMessageActivity activity;
    final EditText text;

    ResponseCallback(ZimMessageActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onFailure(String msg) {
        Log.e("exception", msg);
    }

    @Override
    public void onSuccess(String msg) {
        Log.i("++++++++++++", "进来了"+msg);
        if (msg != null && msg.length() > 0) {
            if (JsonUtils.isJson(msg)) {
                JSONObject jsonObject = JSON.parseObject(msg);
                String result = jsonObject.getString("data");
                Gson gson = new Gson();
                //将数据给实体类
                activity.realAnchorData = gson.fromJson(result, ZimRealAnchorIdEntity.DataBean.class);
                activity.runOnUiThread(new ConversationUpdater(this));
            }
        }
    }
}
