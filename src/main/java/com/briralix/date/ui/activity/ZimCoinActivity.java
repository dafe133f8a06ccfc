/*
 * Shows the user's coin balance and four coin packages, and opens ZimEnsurePayActivity for the
 * package the user taps. onCreate sets up the window, inflates the layout and binds the views,
 * then calls initViews. initViews shows the cached balance at once and starts loadPrices. onResume
 * calls loadUserInfo, which fetches the balance from the server, replaces the shown value and
 * refreshes the cache. Both network replies arrive in OkHttp callbacks and reach the views only
 * through runOnUiThread. The public static purchasePending flag is cleared on create and on
 * destroy, and set true just before a package is sent on.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.model.entity.PriceBean;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.api.ApiClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 金币充值
 *
 */

public class ZimCoinActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife, so it is null until ButterKnife.bind runs in onCreate; initViews and
     * both network callbacks write to it afterwards.
     */
    @BindView(R.id.coin_num)
    TextView coinNum;

    /**
     * These labels are looked up by findViewById in initViews rather than bound by ButterKnife;
     * loadPrices fills them with each package's coin count plus "金币".
     */
    TextView goldOne;
    TextView goldTwo;
    TextView goldThree;
    TextView goldFour;

    /**
     * Price labels for the four packages, filled by loadPrices; the second to fourth also get a
     * bonus tag.
     */
    TextView priceOne;
    TextView priceTwo;
    TextView priceThree;
    TextView priceFour;

    /**
     * Stays null until loadPrices parses a reply, and onClick falls back to hard-coded values
     * while it is null. Index 0 to 3 matches the four package buttons in screen order.
     */
    private List<PriceBean.Coin> coinList;

    /**
     * Static, so the value is shared by every instance of this activity, not held per screen.
     */
    public static boolean purchasePending;

    /**
     * Must run after setContentView and ButterKnife.bind, because it writes coinNum and looks up
     * views in the inflated layout. The balance cached under "coin" is shown first, with 0 when
     * nothing is stored yet.
     */
    private void initViews() {
        int coin = SpUtils.getInt(getApplicationContext(), "coin", 0);
        // Appending "" turns the int into text; TextView.setText(int) would treat the number as a
        // string resource id.
        coinNum.setText(coin + "");

        goldOne = findViewById(R.id.text_gold_one);
        goldTwo = findViewById(R.id.text_gold_two);
        goldThree = findViewById(R.id.text_gold_three);
        goldFour = findViewById(R.id.text_gold_four);

        priceOne = findViewById(R.id.text_price_one);
        priceTwo = findViewById(R.id.text_price_two);
        priceThree = findViewById(R.id.text_price_three);
        priceFour = findViewById(R.id.text_price_four);

        // Runs after the label fields are assigned, so the fields are already set when the price
        // reply reaches the UI thread.
        loadPrices();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //布尔变量，标识本页从商品购买页跳到商品购买生成订单页路途中
        ZimCoinActivity.purchasePending = false;
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        if (AppUtils.secureScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.select_page_top));
        }
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_coin);

        // Must follow setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * For each package button, the flag is set and then three extras are passed: amount (coins),
     * money (as a String) and type (the package index "0" to "3"). Example: tapping select_9000
     * before prices load sends amount 9000, money "99" and type "1". After loading, the same tap
     * sends coinList.get(1)'s coin and money. The back case only finishes; the Intent built above
     * goes unused there.
     */
    @OnClick({R.id.back, R.id.select_2500, R.id.select_9000, R.id.select_30000, R.id.select_65000})
    public void onClick(View v) {
        Intent intent = new Intent(this, ZimEnsurePayActivity.class);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_2500:
                ZimCoinActivity.purchasePending = true;
                intent.putExtra("amount", coinList != null ? coinList.get(0).getCoin() : 2500);
                intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(0).getMoney()) : "29");
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.select_9000:
                ZimCoinActivity.purchasePending = true;
                intent.putExtra("amount", coinList != null ? coinList.get(1).getCoin() : 9000);
                intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(1).getMoney()): "99");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.select_30000:
                ZimCoinActivity.purchasePending = true;
                intent.putExtra("amount", coinList != null ? coinList.get(2).getCoin() : 30000);
                intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(2).getMoney()) : "299");
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.select_65000:
                ZimCoinActivity.purchasePending = true;
                intent.putExtra("amount", coinList != null ? coinList.get(3).getCoin() : 65000);
                intent.putExtra("money", coinList != null ? String.valueOf(coinList.get(3).getMoney()) : "599");
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * Written on the OkHttp thread and read inside runOnUiThread. It is not reset between
     * requests, so a later reply without data shows the previously parsed coin count again.
     */
    private ZimUserBean user = null;

    /**
     * Returns at once when no userid is stored. Otherwise it posts the userid as a form field,
     * with the saved loginToken in the UTOKEN header.
     */
    public void loadUserInfo() {

        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        if (userid == null || userid.length() == 0) {
            return;
        }

        String baseUrl = "https://cn.server.example/chatserver/";

        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("userid", userid);

        RequestBody body = formBody.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(
                        ZimChatApplication.getInstance(), "loginToken", ""))
                .url(baseUrl + "/api/user/info")
                .post(body)
                .build();

        Call call = mOkHttpClient.newBuilder().build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimCoinActivity", "获取用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body; this runs on OkHttp's background thread, not the
                // main thread.
                String result = response.body().string();
                Log.d("ZimCoinActivity", "result : " + result);
                // Blank or non-JSON replies, or a reply without "data", leave user as it was.
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    String data = json.getString("data");
                    if (data != null) {
                        ZimCoinActivity.this.user = JSON.parseObject(data, ZimUserBean.class);
                    }
                }

                // Views may only be touched on the main thread. Writing the cache here lets the
                // next initViews show the fresh balance straight away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ZimCoinActivity.this.user != null) {
                            coinNum.setText("" + ZimCoinActivity.this.user.getCoin());
                            SpUtils.putInt(getApplicationContext(), "coin", ZimCoinActivity.this.user.getCoin());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared flag so it does not stay true after this screen is gone.
        ZimCoinActivity.purchasePending = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-fetching here refreshes the balance every time the screen comes back to the front,
        // including the return from ZimEnsurePayActivity.
        loadUserInfo();
    }

    /**
     * Posts an empty form to the coin price path with packName=myjs in the query, via ApiClient.
     * Failures are ignored, so the layout's labels and onClick's fallback values stay in use.
     */
    private void loadPrices() {
        FormBody.Builder builder = new FormBody.Builder();

        String url = "/api/coin/control/get";
        String packName = "?packName=myjs";
        okhttp3.Call call = ApiClient.post(builder, url, packName);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                String res = response.body().string();
                Log.e("数据打印", "res:" + res);
                // Empty or non-JSON replies return early and leave coinList null.
                if (res == null || res.length() <= 0) {
                    return;
                }

                if (!JsonUtils.isJson(res)) {
                    return;
                }

                JSONObject object = JSON.parseObject(res);
                Object data = object.getString("data");
                if (data != null) {
                    PriceBean priceBean = JSON.parseObject(object.getString("data"), PriceBean.class);
                    // Assigned on the background thread before the UI task is posted, so onClick
                    // sees the list once the labels are shown.
                    coinList = priceBean.getCoins();

                    // Fills the labels by index. The first price has no tag; the second to fourth
                    // get (赏10%), (赏20%) and (赏30%) after the money value.
                    runOnUiThread(() -> {
                        goldOne.setText(coinList.get(0).getCoin() + "金币");
                        goldTwo.setText(coinList.get(1).getCoin() + "金币");
                        goldThree.setText(coinList.get(2).getCoin() + "金币");
                        goldFour.setText(coinList.get(3).getCoin() + "金币");

                        priceOne.setText("¥" + coinList.get(0).getMoney());
                        priceTwo.setText("¥" + coinList.get(1).getMoney() + "(赏10%)");
                        priceThree.setText("¥" + coinList.get(2).getMoney() + "(赏20%)");
                        priceFour.setText("¥" + coinList.get(3).getMoney() + "(赏30%)");
                    });
                }
            }
        });
    }
}
