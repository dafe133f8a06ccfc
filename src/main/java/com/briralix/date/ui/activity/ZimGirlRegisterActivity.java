/*
 * Runs the registration form shared by both sexes. onCreate binds the views, fills the title and
 * the age wheel, and points the switch link at the other form. The four protected getters are the
 * only points a subclass changes. Next step calls register, which checks the nickname and posts it
 * with age, sex, invite code and channel. On code 0 it saves the returned user, then clears the
 * task and opens ZimHomeActivity. Every other outcome ends in a toast.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.ChannelConfig;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.widget.ZimWheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 女生注册：昵称（可随机）、年龄滚轮、邀请码，“下一步”提交注册，成功后保存用户信息并进入首页。
 * ZimBoyRegisterActivity 沿用这张表单，只换性别。
 */
public class ZimGirlRegisterActivity extends AppCompatActivity {
    private static final String TAG = "ZimGirlRegisterActivity";
    /**
     * Inclusive bounds of the age wheel: 18 to 60 gives 43 entries, with index 0 holding 18.
     */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 60;
    /**
     * The preselected wheel index is DEFAULT_AGE - MIN_AGE, so 22 selects index 4. The value must
     * stay within MIN_AGE and MAX_AGE.
     */
    private static final int DEFAULT_AGE = 22;
    /**
     * A random nickname joins one head and one tail, which gives 8 × 10 = 80 combinations.
     */
    private static final String[] NAME_HEADS = {"温柔的", "安静的", "爱笑的", "快乐的", "可爱的", "淡定的", "阳光的", "慢热的"};
    private static final String[] NAME_TAILS = {"小雨", "晴天", "微风", "星河", "清欢", "南风", "浅夏", "木子", "半夏", "橘子"};

    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.register_boy_tv)
    TextView boyTv;
    @BindView(R.id.age_wv)
    ZimWheelView age_wv;
    @BindView(R.id.nickName)
    EditText nickName;

    private final Random random = new Random();

    /**
     * Sent as the sex parameter. Subclasses override this and the next three getters to reuse the
     * form.
     */
    protected String getSex() {
        return "女";
    }

    protected String getFormTitle() {
        return "女生注册";
    }

    protected String getOtherFormText() {
        return "我是男生";
    }

    /**
     * Opened by the switch link, which also finishes this screen so back does not return to it.
     */
    protected Class<?> getOtherForm() {
        return ZimBoyRegisterActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girl_register);
        ButterKnife.bind(this);

        ((TextView) findViewById(R.id.register_title)).setText(getFormTitle());

        List<String> ages = new ArrayList<>();
        // Wheel items are strings, so the selected age is sent to the server as text such as "22".
        for (int age = MIN_AGE; age <= MAX_AGE; age++) {
            ages.add(String.valueOf(age));
        }
        age_wv.setItems(ages);
        age_wv.setSelectedIndex(DEFAULT_AGE - MIN_AGE);

        boyTv.setText(getOtherFormText());
        boyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZimGirlRegisterActivity.this, getOtherForm()));
                finish();
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; any id other than these three does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.random_name:
                // Head and tail are picked independently on each click, so the same name can
                // repeat.
                nickName.setText(NAME_HEADS[random.nextInt(NAME_HEADS.length)] + NAME_TAILS[random.nextInt(NAME_TAILS.length)]);
                nickName.setSelection(nickName.getText().length());
                break;
            case R.id.next_step:
                register();
                break;
        }
    }

    private void register() {
        // Trimmed first, so a name made only of spaces counts as empty and is rejected before any
        // request.
        String name = nickName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickName", name);
        params.put("age", age_wv.getSelectedItem());
        params.put("sex", getSex());
        params.put("inviteCode", inviteCode.getText().toString().trim());
        params.put("channel", ChannelConfig.getChannel());
        HttpClient.getInstance().post("https://chat.example/chatserver//api/user/register", params, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
                showToast("请连接网络！");
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "register : " + result);
                // Success needs JSON, code 0 and a non-null data string. JSON with any other code
                // shows the server msg, or 注册失败 when msg is empty. A null or non-JSON reply shows
                // a connection error.
                if (result != null && JsonUtils.isJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Integer code = jsonObject.getInteger("code");
                    if (code != null && code == 0 && jsonObject.getString("data") != null) {
                        ZimUserBean userBean = JSON.parseObject(jsonObject.getString("data"), ZimUserBean.class);
                        // Saved before the UI step is posted, so the stored user fields are
                        // already in place when the home screen starts.
                        saveUser(userBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ZimGirlRegisterActivity.this, ZimHomeActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // back from home cannot return to the registration forms.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
                        return;
                    }
                    String msg = jsonObject.getString("msg");
                    showToast(TextUtils.isEmpty(msg) ? "注册失败" : msg);
                    return;
                }
                showToast("服务器连接异常");
            }
        });
    }

    /** 与 ZimStartActivity 登录成功时保存的字段相同。 */
    private void saveUser(ZimUserBean userBean) {
        // Appending "" stores the id and the create time as strings; the other values are stored
        // as the bean returns them.
        SpUtils.put(getApplicationContext(), "userid", userBean.getUserid() + "");
        SpUtils.put(getApplicationContext(), "usercreatetime", userBean.getCreateTime() + "");
        SpUtils.put(getApplicationContext(), "photoUrl", userBean.getPhoto());
        SpUtils.put(getApplicationContext(), "userName", userBean.getNickName());
        SpUtils.put(getApplicationContext(), "coin", userBean.getCoin());
        SpUtils.put(getApplicationContext(), "vip", userBean.getVip());
        SpUtils.put(getApplicationContext(), "address", userBean.getAddress());
        // isNeedPush is set only for a positive coin balance; otherwise the key is left as it was.
        if (userBean.getCoin() > 0) {
            SpUtils.put(getApplicationContext(), "isNeedPush", "YES");
        }
    }

    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZimGirlRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
