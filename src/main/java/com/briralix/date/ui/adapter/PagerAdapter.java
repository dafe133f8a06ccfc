/*
 * Supplies the five bottom-navigation pages and lets the home activity reach the three real ones.
 * getItem creates a page only when FragmentPagerAdapter needs a new one, while instantiateItem
 * records whichever fragment it gets in pages. The public methods look pages up there and do
 * nothing when a page has not been created yet. Pages 1 and 2 are TitleFragment placeholders
 * showing their tab title.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briralix.date.R;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.ui.fragment.ZimNavMessageFragment;
import com.briralix.date.ui.fragment.ZimNavMyFragment;
import com.briralix.date.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ZimHomeActivity 底部导航的五个页面：0 首页，1 约会，2 广场，3 消息，4 我的。
 * 首页的调用转给 ZimNavHomeFragment，消息的转给 ZimNavMessageFragment，角标与提醒转给 ZimNavMyFragment。
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_HOME = 0;
    private static final int PAGE_MESSAGE = 3;
    private static final int PAGE_MY = 4;
    /**
     * The length of this array fixes the page count and the size of pages, and getItem takes the
     * titles of pages 1 and 2 from it.
     */
    private static final int[] TITLES = {
            R.string.str_nav_tab1, R.string.str_nav_tab2, R.string.str_nav_tab3,
            R.string.str_nav_tab4, R.string.str_nav_tab5};

    private final Context context;
    private final Fragment[] pages = new Fragment[TITLES.length];
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that a message page created after setNavListener still gets the listener in
     * instantiateItem.
     */
    private ZimNavMessageFragment.NavMessageListener navListener;

    public PagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 3 and 4 get the real pages; any other index, which for this count means 1
        // or 2, gets a TitleFragment.
        switch (position) {
            case PAGE_HOME:
                return ZimNavHomeFragment.newInstance();
            case PAGE_MESSAGE:
                return ZimNavMessageFragment.newInstance();
            case PAGE_MY:
                return ZimNavMyFragment.newInstance();
            default:
                return TitleFragment.newInstance(context.getString(TITLES[position]));
        }
    }

    /** 页面可能是新建的，也可能是 FragmentManager 恢复的；两种情况都记下实例。 */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages[position] = fragment;
        if (fragment instanceof ZimNavMessageFragment) {
            ((ZimNavMessageFragment) fragment).setNavListener(navListener);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    public void setNavListener(ZimNavMessageFragment.NavMessageListener listener) {
        this.navListener = listener;
        // Also pushes the listener into a message page that already exists, while the stored copy
        // covers a page made later.
        ZimNavMessageFragment message = messagePage();
        if (message != null) {
            message.setNavListener(listener);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        ZimNavMessageFragment message = messagePage();
        if (message != null) {
            message.setRefreshEnabled(enabled);
        }
    }

    public void clearMessages() {
        ZimNavMessageFragment message = messagePage();
        if (message != null) {
            message.clearMessages();
        }
    }

    public void loadMessages() {
        ZimNavMessageFragment message = messagePage();
        if (message != null) {
            message.loadMessages();
        }
    }

    /**
     * VIP 等级变了：首页按新等级切换“语音通话/打招呼”按钮并刷新列表（走首页自己的 PayReceiver）。
     * ZimNavMyFragment 先调用这里、随后才写入新的 vip，所以放到主线程队列里，读到的是新值。
     */
    public void reloadVip() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ZimNavHomeFragment home = homePage();
                // Skipped when the home page does not exist yet or has no view.
                if (home == null || home.getView() == null) {
                    return;
                }
                // Builds a "pay.reportsucc" intent carrying the stored vip level (0 if none) as
                // "pay" and hands it straight to a new PayReceiver of the home fragment, with no
                // broadcast involved.
                Intent intent = new Intent("pay.reportsucc");
                intent.putExtra("pay", SpUtils.get(context, "vip", 0));
                home.new PayReceiver().onReceive(context, intent);
            }
        });
    }

    /** “我的”页的客服未读角标。 */
    public void refreshBadge() {
        // Unlike refreshDialogs, this does not require the page to have a view.
        Fragment my = pages[PAGE_MY];
        if (my instanceof ZimNavMyFragment) {
            ((ZimNavMyFragment) my).refreshKefuBadge();
        }
    }

    /** “我的”页的动态、约会提醒红点。 */
    public void refreshDialogs() {
        Fragment my = pages[PAGE_MY];
        // Needs the view as well as the page, so a page that exists but has no view yet is
        // skipped.
        if (my instanceof ZimNavMyFragment && my.getView() != null) {
            ((ZimNavMyFragment) my).loadNotices();
        }
    }

    /** 首页列表重新加载第一页（首页的下拉刷新）。 */
    public void refreshData() {
        ZimNavHomeFragment home = homePage();
        if (home == null || home.getView() == null) {
            return;
        }
        // autoRefresh starts the layout's pull-to-refresh as if the user had pulled, so the home
        // page's own refresh listener reloads the list.
        SmartRefreshLayout refreshLayout = home.getView().findViewById(R.id.refresh_layout);
        refreshLayout.autoRefresh();
    }

    /**
     * Both lookups return null until instantiateItem has seen the page, which is why every caller
     * checks for null.
     */
    private ZimNavHomeFragment homePage() {
        Fragment home = pages[PAGE_HOME];
        return home instanceof ZimNavHomeFragment ? (ZimNavHomeFragment) home : null;
    }

    private ZimNavMessageFragment messagePage() {
        Fragment message = pages[PAGE_MESSAGE];
        return message instanceof ZimNavMessageFragment ? (ZimNavMessageFragment) message : null;
    }

    /** 约会、广场两页：只显示标题。 */
    public static class TitleFragment extends Fragment {

        /**
         * The title goes into the arguments so that it survives the fragment being recreated by
         * the system.
         */
        public static TitleFragment newInstance(String title) {
            TitleFragment fragment = new TitleFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView title = new TextView(inflater.getContext());
            title.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setTextColor(0xFF333333);
            // Without arguments the view shows an empty string.
            title.setText(getArguments() == null ? "" : getArguments().getString("title", ""));
            return title;
        }
    }
}
