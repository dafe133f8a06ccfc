/*
 * Shows a question screen: two questions with A/B answers, plus a third answer pair gated by VIP
 * flags, each text read from SpUtils with a built-in default. Tapping an item opens
 * ZimCareQuestionActivity with the item's key and current text. onResume redraws through setView
 * so changes show on return, and items still at their default are grayed. The voice button
 * forwards record gestures to a CarePresenter, while the CareView methods drive a lazily built
 * CareTipPopup. ButterKnife binding must precede any view access, and EventBus registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.briralix.date.R;
import com.briralix.date.event.AlbumRefreshEvent;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.weight.record.CarePresenter;
import com.briralix.date.ui.weight.record.CarePresenterImpl;
import com.briralix.date.ui.weight.record.CareTipPopup;
import com.briralix.date.ui.weight.record.CareView;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.widget.ZimRecordAudioButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimMyCareActivity extends AppCompatActivity implements Inputtips.InputtipsListener, CareView {
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.care_quest1)
    LinearLayout mQuest1;
    @BindView(R.id.care_quest1_tv)
    TextView mQuest1Tv;
    @BindView(R.id.care_quest1_quest1)
    LinearLayout mQuest1_quest1;
    @BindView(R.id.care_quest1_quest1_tv)
    TextView mQuest1_quest1Tv;
    @BindView(R.id.care_quest1_quest2)
    LinearLayout mQuest1_quest2;
    @BindView(R.id.care_quest1_quest2_tv)
    TextView mQuest1_quest2Tv;
    @BindView(R.id.care_quest2)
    LinearLayout mQuest2;
    @BindView(R.id.care_quest2_tv)
    TextView mQuest2Tv;
    @BindView(R.id.care_quest2_quest1)
    LinearLayout mQuest2_quest1;
    @BindView(R.id.care_quest2_quest1_tv)
    TextView mQuest2_quest1Tv;
    @BindView(R.id.care_quest2_quest2)
    LinearLayout mQuest2_quest2;
    @BindView(R.id.care_quest2_quest2_tv)
    TextView mQuest2_quest2Tv;

    /**
     * 录音提示弹窗
     */
    private CareTipPopup tipPopup;
    @BindView(R.id.care_scrollView)
    ScrollView mScroll;
    /**
     * Created in onCreate after the voice callbacks are set; this works because those callbacks
     * fire only on touch, after onCreate has returned.
     */
    private CarePresenter presenter;

    @OnClick({R.id.care_quest1,
            R.id.care_quest1_quest1,
            R.id.care_quest1_quest2,
            R.id.care_quest2,
            R.id.care_quest2_quest1,
            R.id.care_quest2_quest2,
            R.id.care_back,
            R.id.quest3_1,
            R.id.quest3_2})
    public void onClick(View v) {
        // The stored text goes to the editor. The defaults match those in setView, so an
        // unedited item opens with the text it displays.
        String text = "";
        // Built before the switch so each question case only adds its extras; the back case
        // discards it.
        Intent intent = new Intent(ZimMyCareActivity.this, ZimCareQuestionActivity.class);
        switch (v.getId()) {
            case R.id.care_back:
                // Closes the screen without starting the question editor.
                finish();
                return;
            case R.id.care_quest1:
                intent.putExtra("name", "care_quest1");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1", "你是本地人吗？");
                break;
            case R.id.care_quest1_quest1:
                intent.putExtra("name", "care_quest1_quest1");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest1", "是的");
                break;
            case R.id.care_quest1_quest2:
                intent.putExtra("name", "care_quest1_quest2");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest2", "不是");
                break;
            case R.id.care_quest2:
                intent.putExtra("name", "care_quest2");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2", "你喜欢直男还是渣男？");
                break;
            case R.id.care_quest2_quest1:
                intent.putExtra("name", "care_quest2_quest1");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest1", "直男");
                break;
            case R.id.care_quest2_quest2:
                intent.putExtra("name", "care_quest2_quest2");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest2", "渣男");
                break;

            case R.id.quest3_1:
                intent.putExtra("name", "care_quest3_quest1");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest3_quest1", "");
                break;
            case R.id.quest3_2:
                intent.putExtra("name", "care_quest3_quest2");
                text = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest3_quest2", "");
                break;
            default:
                return;
        }
        // The "name" extra holds the same SpUtils key this screen reads the text from, and "date"
        // holds the text as currently stored or its default.
        intent.putExtra("date", text);
        startActivity(intent);
    }

    private void setView() {
        // Answer rows get an "A：" or "B：" prefix, so the gray checks below compare against the
        // prefixed defaults.
        mQuest1Tv.setText(SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1", "你是本地人吗？"));
        mQuest1_quest1Tv.setText("A：" + SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest1", "是的"));
        mQuest1_quest2Tv.setText("B：" + SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest2", "不是"));

        mQuest2Tv.setText(SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2", "你喜欢直男还是渣男？"));
        mQuest2_quest1Tv.setText("A：" + SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest1", "直男"));
        mQuest2_quest2Tv.setText("B：" + SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest2", "渣男"));

        // The third pair has an empty default, so an unset answer shows just its prefix.
        mQuest3_quest1Tv.setText("A：" + SpUtils.getString(ZimChatApplication.getInstance(), "care_quest3_quest1", ""));
        mQuest3_quest2Tv.setText("B：" + SpUtils.getString(ZimChatApplication.getInstance(), "care_quest3_quest2", ""));
        // 仍为默认内容的显示为灰色
        if (mQuest1Tv.getText().toString().equals("你是本地人吗？")) {
            mQuest1Tv.setTextColor(getResources().getColor(R.color.gray_care));
        } else {
            mQuest1Tv.setTextColor(getResources().getColor(R.color.black));
        }

        if (mQuest1_quest1Tv.getText().toString().equals("A：是的")) {
            mQuest1_quest1Tv.setTextColor(getResources().getColor(R.color.gray_care));
        } else {
            mQuest1_quest1Tv.setTextColor(getResources().getColor(R.color.black));
        }

        if (mQuest1_quest2Tv.getText().toString().equals("B：不是")) {
            mQuest1_quest2Tv.setTextColor(getResources().getColor(R.color.gray_care));
        } else {
            mQuest1_quest2Tv.setTextColor(getResources().getColor(R.color.black));
        }

        if (mQuest2Tv.getText().toString().equals("你喜欢直男还是渣男？")) {
            mQuest2Tv.setTextColor(getResources().getColor(R.color.gray_care));
        } else {
            mQuest2Tv.setTextColor(getResources().getColor(R.color.black));

        }

        if (mQuest2_quest1Tv.getText().toString().equals("A：直男")) {
            mQuest2_quest1Tv.setTextColor(getResources().getColor(R.color.gray_care));
        } else {
            mQuest2_quest1Tv.setTextColor(getResources().getColor(R.color.black));
        }

        if (mQuest2_quest2Tv.getText().toString().equals("B：渣男")) {
            mQuest2_quest2Tv.setTextColor(getResources().getColor(R.color.gray_care));
        } else {
            mQuest2_quest2Tv.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots and screen recording of this window while the app-wide flag is on.
        if (AppUtils.secureScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_my_care);
        // Must run before autoButtonInit and showQuestionThree, which touch bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        autoButtonInit();
        // Set to true on every creation of this screen.
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "MyCareNew", true);
        // Gets this activity twice, as context and as CareView; init is called right after
        // construction.
        presenter = new CarePresenterImpl<>(this, this);
        presenter.init();
        // Runs after autoButtonInit and can override it. For example, with vip 0, "vip.show" "off"
        // and "permission.use" not "off", llQuestion3 is first hidden and then shown again.
        showQuestionThree();
    }

    private void showQuestionThree() {
        //是否展示
        boolean b1 = SpUtils.getString(ZimChatApplication.getInstance(),  "permission.use", "off").equals("off");
        if (!b1) {
            // Any positive vip value shows the VIP variant and hides the plain section; 0 or unset
            // does the reverse.
            boolean b2 = SpUtils.getInt(ZimChatApplication.getInstance(),  "vip", 0)>0;
            llQuestion3Viped.setVisibility(b2 ? View.VISIBLE : View.GONE);
            llQuestion3.setVisibility(b2 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, not once in onCreate, so texts edited in the question screen
        // show when the user returns.
        setView();
    }

    @BindView(R.id.bar_edit_btn)
    ZimRecordAudioButton mEditTextBtn;
    @BindView(R.id.care_auto_view)
    View mAutoView;
    @BindView(R.id.only_vip)
    TextView mOnlyVip;
    @BindView(R.id.ll_question3)
    LinearLayout llQuestion3;
    @BindView(R.id.ll_question3_viped)
    LinearLayout llQuestion3Viped;
    @BindView(R.id.quest3_1)
    TextView mQuest3_quest1Tv;
    @BindView(R.id.quest3_2)
    TextView mQuest3_quest2Tv;


    private void autoButtonInit() {
        boolean b =
                SpUtils.getString(ZimChatApplication.getInstance(),  "vip.show", "off").equals("off");
        // Only non-VIP users (vip 0 or unset) have these three views toggled; for VIP users they
        // keep their layout visibility.
        if (SpUtils.getInt(ZimChatApplication.getInstance(),  "vip", 0) == 0) {
            llQuestion3.setVisibility(b ? View.GONE : View.VISIBLE);
            mAutoView.setVisibility(b ? View.GONE : View.VISIBLE);
            mOnlyVip.setVisibility(b ? View.GONE : View.VISIBLE);
        }
        // Each record gesture on the button is forwarded one-to-one to the presenter.
        mEditTextBtn.setOnVoiceButtonCallBack(new ZimRecordAudioButton.VoiceButtonCallback() {
            @Override
            public void onRecordStart() {
                presenter.startRecord();
                // Stops the ScrollView from taking over the touch while the finger stays on the
                // button, so moving during recording does not scroll the page; finishing releases
                // it.
                mScroll.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onRecordContinue() {
                presenter.continueRecord();
            }

            @Override
            public void onRecordFinish() {
                presenter.finishRecord();
                mScroll.requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void onRecordCancel() {
                presenter.cancelRecord();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumRefreshEvent albumRefresh) {
        albumRefresh.getData();
    }

    @Override
    public void showNormalTipView() {
        Log.i("2021年1月12日", "showNormalTipView: ZimMessageActivity");
        // The popup is built on first use and then reused; the other tip methods do nothing until
        // this has run once.
        if (tipPopup == null) {
            tipPopup = new CareTipPopup(this);
        }
        if (tipPopup != null && mRoot != null) {
            tipPopup.showAsDropDown(mRoot);

        }
    }

    @Override
    public void updateTime(int time) {
        // Forwards the time value to the popup; ignored before the popup exists.
        if (tipPopup != null)
            tipPopup.setTime(time);
    }

    @Override
    public void updateMaxNum(int maxNum) {
        if (tipPopup != null)
            tipPopup.setMaxNum(maxNum);
    }

    @Override
    public void dismissTipView() {
        if (tipPopup != null)
            tipPopup.dismiss();
    }

    @Override
    public void showRecordingTip() {
        if (tipPopup != null) {
            tipPopup.showRecording();
        }
    }

    @Override
    public void showCancelTip() {
        if (tipPopup != null) {
            tipPopup.showCancel();
        }
    }

    @Override
    public void showTooShortTip() {
        if (tipPopup != null) {
            tipPopup.showTooShort();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tips, int resultCode) {

    }
}
