/*
 * Shows an order summary from intent extras and posts the order when the pay button is tapped.
 * onCreate reads type, amount and money once and hands them to pay through the click listener. pay
 * disables the button and posts the order. Both callback branches end in showResult, which
 * re-enables the button and shows the outcome on the UI thread.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;

import java.util.HashMap;

/**
 * Confirms a purchase: shows what is bought ("type": a VIP tier name, or a coin package index
 * when ZimCoinActivity.purchasePending is set), the coin "amount" and the price "money". "支付"
 * posts the order to /api/pay/create. The billing stand-in never reports a payment, so an unpaid
 * reply shows "支付未完成" and nothing signals success (no broadcast, no event).
 */
public class ZimEnsurePayActivity extends AppCompatActivity {

    /**
     * Holds the result text of the most recent attempt; each attempt overwrites it.
     */
    private TextView tvPayResult;
    private TextView tvPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_ensure_pay);

        final String type = getIntent().getStringExtra("type");
        // A missing amount extra defaults to 0, which shows 0金币 and is sent as "0".
        final int amount = getIntent().getIntExtra("amount", 0);
        final String money = getIntent().getStringExtra("money");

        ((TextView) findViewById(R.id.tvPayType)).setText(ZimCoinActivity.purchasePending ? "金币充值" : type);
        ((TextView) findViewById(R.id.tvPayAmount)).setText(amount + "金币");
        ((TextView) findViewById(R.id.tvPayMoney)).setText("¥" + money);
        tvPayResult = findViewById(R.id.tvPayResult);
        tvPay = findViewById(R.id.tvPay);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(type, amount, money);
            }
        });
    }

    private void pay(String type, int amount, String money) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        map.put("type", type);
        map.put("amount", String.valueOf(amount));
        map.put("money", money);
        // Disabled before the request so a second tap cannot start another order while one is
        // pending. showResult is the only place that enables it again.
        tvPay.setEnabled(false);
        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/pay/create", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                boolean paid = false;
                // The order counts as paid only when the reply is JSON with a data object whose
                // paid flag is true. A non-JSON reply, a missing data object or a missing flag all
                // count as unpaid, because getBooleanValue gives false for an absent key.
                if (JsonUtils.isJson(result)) {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    paid = data != null && data.getBooleanValue("paid");
                }
                showResult(paid ? "支付成功" : "支付未完成");
            }

            @Override
            public void onFailure(String error) {
                // A network failure is reported the same way as an unpaid reply, and the button
                // becomes usable again.
                showResult("支付未完成");
            }
        });
    }

    private void showResult(final String text) {
        // Posted to the UI thread because views and toasts must be touched there, and the HTTP
        // callbacks call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvPay.setEnabled(true);
                tvPayResult.setText(text);
                Toast.makeText(ZimEnsurePayActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
