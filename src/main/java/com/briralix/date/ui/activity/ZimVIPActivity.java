/*
 * Shows the membership purchase screen and fetches price tiers from the server, writing them into
 * the gold, platinum and diamond views. A tier click starts the payment confirmation screen with
 * that tier's name, coin amount and price. onCreate binds the views and builds a fixed list of
 * claim messages, then starts a handler loop that scrolls the list every second until onDestroy
 * removes the callback. The price list arrives on an OkHttp background thread and reaches the
 * views only through runOnUiThread. Until it arrives, a tier click records the selected type and
 * does nothing else.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.common.DensityUtils;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.PriceBean;
import com.briralix.date.ui.adapter.ZimHandleFeeAdapter;
import com.briralix.date.ui.entity.ZimHandFeeEntity;
import com.briralix.date.utils.api.ApiClient;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.ZimCustomReclerView;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class ZimVIPActivity extends AppCompatActivity {
    /**
     * Read from the "isOnVideo" extra in onCreate; when true, leaving by the back control hands
     * the caller result code 101 with a "jump" extra.
     */
    private boolean isOnVideo;
    public static int selectedVipType; //1是钻石 2是黄金 3是铂金，进入页面时重置为0
    /**
     * Null until the price request succeeds. Indices 1, 2 and 3 are read as gold, platinum and
     * diamond, so the list must hold at least four entries; index 0 is never shown.
     */
    private List<PriceBean.Vip> vipList;
    private ZimHandleFeeAdapter feeAdapter;
    /**
     * Maps each display name to the message shown beside it in the scrolling list.
     */
    private Map<String, String> infoMap = new HashMap<>();
    @BindView(R.id.freeRecycler)
    ZimCustomReclerView freeRecycler;
    private List<ZimHandFeeEntity> feeEntities = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    /**
     * 填充滚动展示的话费领取列表
     */
    private void setUpHandleFee() {
        // Keys must be unique, because a repeated put overwrites the earlier message; a name in
        // names with no entry here gets a null message in the loop below.
        infoMap.put("[一夜奈良山]", "135****5621完成签到并领取了话费");
        infoMap.put("[听梦的风尘女]", "136****1520完成签到并领取了话费");
        infoMap.put("[指上菁芜]", "186****8921完成签到并领取了话费");
        infoMap.put("[嘴角的樱桃汁]", "159****5694完成签到并领取了话费");
        infoMap.put("[桃花下浅酌]", "189****5534完成签到并领取了话费");
        infoMap.put("[孤帆去悠悠]", "186****8512完成签到并领取了话费");
        infoMap.put("[逃避全世界]", "137****5204完成签到并领取了话费");
        infoMap.put("[独留清风醉]", "158****9654完成签到并领取了话费");
        infoMap.put("[南馆潇湘]", "176****7530完成签到并领取了话费");
        infoMap.put("[被冲淡的悲伤]", "199****5588完成签到并领取了话费");
        infoMap.put("[醉酒鞭名马]", "137****5684完成签到并领取了话费");
        infoMap.put("[软妹贩卖机]", "138****3014完成签到并领取了话费");
        infoMap.put("[青丝茧]", "131****5647完成签到并领取了话费");
        infoMap.put("[勇敢的小萝卜]", "176****6669完成签到并领取了话费");
        infoMap.put("[潮起潮落]", "186****3247完成签到并领取了话费");
        infoMap.put("[深渊的那支花]", "155****6874完成签到并领取了话费");
        names.add("[一夜奈良山]");
        names.add("[听梦的风尘女]");
        names.add("[指上菁芜]");
        names.add("[嘴角的樱桃汁]");
        names.add("[桃花下浅酌]");
        names.add("[孤帆去悠悠]");
        names.add("[逃避全世界]");
        names.add("[独留清风醉]");
        names.add("[南馆潇湘]");
        names.add("[被冲淡的悲伤]");
        names.add("[醉酒鞭名马]");
        names.add("[软妹贩卖机]");
        names.add("[青丝茧]");
        names.add("[勇敢的小萝卜]");
        names.add("[潮起潮落]");
        names.add("[深渊的那支花]");

        // The second and third passes repeat the same order, so 16 names become 48 rows, each name
        // appearing three times.
        names.add("[一夜奈良山]");
        names.add("[听梦的风尘女]");
        names.add("[指上菁芜]");
        names.add("[嘴角的樱桃汁]");
        names.add("[桃花下浅酌]");
        names.add("[孤帆去悠悠]");
        names.add("[逃避全世界]");
        names.add("[独留清风醉]");
        names.add("[南馆潇湘]");
        names.add("[被冲淡的悲伤]");
        names.add("[醉酒鞭名马]");
        names.add("[软妹贩卖机]");
        names.add("[青丝茧]");
        names.add("[勇敢的小萝卜]");
        names.add("[潮起潮落]");
        names.add("[深渊的那支花]");

        names.add("[一夜奈良山]");
        names.add("[听梦的风尘女]");
        names.add("[指上菁芜]");
        names.add("[嘴角的樱桃汁]");
        names.add("[桃花下浅酌]");
        names.add("[孤帆去悠悠]");
        names.add("[逃避全世界]");
        names.add("[独留清风醉]");
        names.add("[南馆潇湘]");
        names.add("[被冲淡的悲伤]");
        names.add("[醉酒鞭名马]");
        names.add("[软妹贩卖机]");
        names.add("[青丝茧]");
        names.add("[勇敢的小萝卜]");
        names.add("[潮起潮落]");
        names.add("[深渊的那支花]");


        // Builds one entity per entry in names, in list order, looking up its message by name.
        for (int i = 0; i < names.size(); i++) {
            ZimHandFeeEntity entity = new ZimHandFeeEntity();
            entity.setInfo(infoMap.get(names.get(i)));
            entity.setName(names.get(i));
            feeEntities.add(entity);
        }
        freeRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        feeAdapter = new ZimHandleFeeAdapter(feeEntities);
        freeRecycler.setAdapter(feeAdapter);
    }


    private void setupViews() {

        // Needs freeRecycler, so it can only run after ButterKnife.bind, which onCreate calls
        // first.
        setUpHandleFee();

        // These four views are found by id rather than bound, and they are set before
        // loadVipPrices so the response callback finds them assigned.
        goldVipView = findViewById(R.id.gold_vip);
        platinumVipView = findViewById(R.id.platinum_vip);
        diamondVipView = findViewById(R.id.diamond_vip);
        divideTextView = findViewById(R.id.text_divide);


        loadVipPrices();
    }

    private void loadVipPrices() {
        // The request is queued with enqueue, so this returns at once and the callbacks run later
        // on an OkHttp thread.
        ApiClient.post(new FormBody.Builder(),
                "/api/coin/control/get", "?packName=myjs").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and may be called only once per response.
                String body = response.body().string();
                Log.e("数据打印", "res:" + body);
                // Only a non-empty body that passes the JSON check is parsed; otherwise the price
                // views keep their layout text.
                if (body != null && body.length() > 0 && JsonUtils.isJson(body)) {
                    JSONObject res = JSON.parseObject(body);
                    // The "data" value is taken as text and parsed a second time into PriceBean.
                    if (res.getString("data") != null) {
                        PriceBean priceBean = JSON.parseObject(res.getString("data"), PriceBean.class);
                        // Written here on the network thread; the click handler reads it later on
                        // the UI thread.
                        vipList = priceBean.getVips();
                        runOnUiThread(() -> {
                            // The platinum price is split over six months, rounding half down and
                            // keeping the price's scale. For example, 98.00 gives 16.33.
                            divideTextView.setText("¥" + vipList.get(2).getMoney().divide(new BigDecimal("6"), RoundingMode.HALF_DOWN) + "/月");
                            // Each price prints with its BigDecimal scale, so a money value of
                            // 98.00 shows as ¥98.00.
                            goldVipView.setText("¥" + vipList.get(1).getMoney());
                            platinumVipView.setText("¥" + vipList.get(2).getMoney());
                            diamondVipView.setText("¥" + vipList.get(3).getMoney());
                        });
                    }
                }
            }
        });
    }

    TextView goldVipView;
    TextView platinumVipView;
    TextView diamondVipView;
    TextView divideTextView;


    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * on the main thread and may touch views.
     */
    final Handler handler = new Handler();
    // 每秒将列表向上滚动30dp
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            freeRecycler.smoothScrollBy(0, DensityUtils.INSTANCE.dp2px(getApplicationContext(), 30.0F));
            // Reposting itself keeps the loop going with no end condition; only removeCallbacks in
            // onDestroy stops it.
            handler.postDelayed(this, 1000);
        }
    };


    /**
     * ButterKnife wires these four ids to this method through the activity's generated binder.
     */
    @OnClick({R.id.back, R.id.gold_vip, R.id.platinum_vip, R.id.diamond_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The result is set only when the screen was opened from a video call; otherwise
                // finish hands back the default canceled result.
                if (isOnVideo) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("jump", "回去");
                    setResult(101, resultIntent);
                }
                finish();
                break;
            case R.id.gold_vip:
                // The type is stored before the price check, so it changes even when the click
                // goes no further.
                selectedVipType = 2;
                if (vipList == null || vipList.size() == 0) {
                    return;
                }
                Intent goldPayIntent = new Intent(this, ZimEnsurePayActivity.class);
                goldPayIntent.putExtra("type", "黄金会员");
                // Passes index 1's coin count as "amount" and its money as text in "money"; the
                // platinum and diamond branches do the same with indices 2 and 3.
                goldPayIntent.putExtra("amount", vipList.get(1).getCoin());
                goldPayIntent.putExtra("money", String.valueOf(vipList.get(1).getMoney()));
                startActivity(goldPayIntent);
                break;
            case R.id.platinum_vip:
                selectedVipType = 3;
                if (vipList == null || vipList.size() == 0) {
                    return;
                }
                Intent platinumPayIntent = new Intent(this, ZimEnsurePayActivity.class);
                platinumPayIntent.putExtra("type", "铂金会员");
                platinumPayIntent.putExtra("amount", vipList.get(2).getCoin());
                platinumPayIntent.putExtra("money", String.valueOf(vipList.get(2).getMoney()));
                startActivity(platinumPayIntent);
                break;
            case R.id.diamond_vip:
                selectedVipType = 1;
                if (vipList == null || vipList.size() == 0) {
                    return;
                }
                Intent diamondPayIntent = new Intent(this, ZimEnsurePayActivity.class);
                diamondPayIntent.putExtra("type", "钻石会员");
                diamondPayIntent.putExtra("amount", vipList.get(3).getCoin());
                diamondPayIntent.putExtra("money", String.valueOf(vipList.get(3).getMoney()));
                startActivity(diamondPayIntent);

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        Intent intent = getIntent();
        ZimVIPActivity.selectedVipType = 0;
        isOnVideo = intent.getBooleanExtra("isOnVideo", false);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        AppUtils.setupActivity(this);

        ButterKnife.bind(this);

        setupViews();

        // The first scroll comes 100 ms after creation, and each later one comes a second after
        // the previous one.
        handler.postDelayed(scrollRunnable, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the self-reposting loop so it stops scrolling a list on a
        // destroyed activity.
        handler.removeCallbacks(scrollRunnable);
    }
}
