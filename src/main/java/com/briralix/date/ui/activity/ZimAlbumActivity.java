/*
 * Shows the user's album as a three-column grid and lets the user add one photo at a time.
 * loadAlbum and addPhoto both post a form request and pass the reply to showAlbum. showAlbum
 * parses the JSON list on the calling thread, then swaps it into the adapter on the UI thread and
 * toggles the empty view. A grid tap builds a URL array from the adapter's current data and opens
 * it in the ViewPager, which covers the grid until back hides it.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.event.AlbumRefreshEvent;
import com.briralix.date.model.entity.ZimAlbumBean;
import com.briralix.date.ui.adapter.PhotoPagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.caimuhao.rxpicker.RxPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * The user's album (/api/user/album/list) as a grid; tapping a photo opens it in the full-screen
 * pager (the back key closes the pager again). photo_add picks an image and posts it to
 * /api/user/album/add, then posts AlbumRefreshEvent and shows the new album. back closes.
 */
public class ZimAlbumActivity extends AppCompatActivity {

    private static final String BASE_URL = "https://chat.example/chatserver/";

    /**
     * Filled by ButterKnife.bind in onCreate; the pager is both the full-screen viewer and the
     * flag onBackPressed checks through its visibility.
     */
    RecyclerView recyclerView;
    ViewPager mViewPager;

    private BaseQuickAdapter<ZimAlbumBean, BaseViewHolder> adapter;
    /**
     * Looked up by id rather than bound; showAlbum shows it only when the new data is empty.
     */
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);

        empty = findViewById(R.id.tvEmpty);
        // Starts with null data, so the grid is blank until showAlbum calls setNewData; each row
        // loads its photo URL into ivAlbum.
        adapter = new BaseQuickAdapter<ZimAlbumBean, BaseViewHolder>(R.layout.item_album, null) {
            @Override
            protected void convert(BaseViewHolder helper, ZimAlbumBean item) {
                ImageLoader.load(mContext, item.getPhotoUrl(), (ImageView) helper.getView(R.id.ivAlbum));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                showPager(position);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        loadAlbum();
    }

    /**
     * Dispatches on view id; any id other than back and photo_add falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.photo_add:
                RxPicker.of().single(true).start(this, new RxPicker.OnPickListener() {
                    @Override
                    public void onPicked(List<ImageItem> images) {
                        // Only the first picked image is uploaded, and an empty pick result sends
                        // no request.
                        if (!images.isEmpty()) {
                            addPhoto(images.get(0).path);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the pager is open, back only hides it; the activity closes on the next back press.
        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    private void showPager(int position) {
        List<ZimAlbumBean> photos = adapter.getData();
        // Rebuilds the URL array from the adapter on each tap, so the pager sees the latest album;
        // with 5 photos, a tap on the third gives a 5-item array opened at index 2.
        String[] urls = new String[photos.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = photos.get(i).getPhotoUrl();
        }
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(new PhotoPagerAdapter(this, urls, 0, 0, 0, 0, position, false, mViewPager));
        // Called after setAdapter because a fresh adapter starts at page 0; this jumps to the
        // tapped photo.
        mViewPager.setCurrentItem(position);
    }

    private void loadAlbum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        HttpClient.getInstance().post(BASE_URL + "/api/user/album/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                showAlbum(result);
            }

            @Override
            public void onFailure(String error) {
                // A failed load is only logged; the grid keeps its earlier content and no message
                // is shown.
                Log.e("exception", error);
            }
        });
    }

    private void addPhoto(String path) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        map.put("photo", path);
        HttpClient.getInstance().post(BASE_URL + "/api/user/album/add", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The add reply is handled as a full album list and shown through showAlbum;
                // AlbumRefreshEvent is posted on the main thread only when that succeeded.
                if (showAlbum(result)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AlbumRefreshEvent());
                        }
                    });
                } else {
                    AppUtils.showToast(ZimAlbumActivity.this, "上传失败");
                }
            }

            @Override
            public void onFailure(String error) {
                AppUtils.showToast(ZimAlbumActivity.this, "上传失败");
            }
        });
    }

    /** Shows the album in a reply with code 0; false for any other reply. */
    private boolean showAlbum(String result) {
        // Non-JSON text is rejected before JSON.parseObject is ever given it.
        if (!JsonUtils.isJson(result)) {
            return false;
        }
        JSONObject jsonObject = JSON.parseObject(result);
        String data = jsonObject.getString("data");
        // A code of 0 with no data field also fails, and equals on a possibly null Integer avoids
        // unboxing; {"code":0,"data":"[]"} passes and empties the grid.
        if (!Integer.valueOf(0).equals(jsonObject.getInteger("code")) || data == null) {
            return false;
        }
        // The list is parsed on the calling thread; only the adapter and empty-view updates move
        // to the UI thread, and list is final so the Runnable can capture it.
        final List<ZimAlbumBean> list = JSON.parseArray(data, ZimAlbumBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setNewData(list);
                empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return true;
    }
}
