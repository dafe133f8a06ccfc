/*
 * Click handler for the anchor detail screen. It stores true in shared preferences under "block_"
 * plus the anchor's user id, then starts the home activity.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.view.View;

import com.briralix.date.utils.SpUtils;

class ZimAnchorBlockClickListener implements View.OnClickListener {
    final ZimAnchorDetailActivity activity;

    ZimAnchorBlockClickListener(ZimAnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.anchor.getChat();
        // 记录拉黑该主播后回到首页
        SpUtils.putBoolean(activity, "block_" + activity.anchor.getUserid(), true);
        Intent intent = new Intent(activity, ZimHomeActivity.class);
        activity.startActivity(intent);
    }
}
