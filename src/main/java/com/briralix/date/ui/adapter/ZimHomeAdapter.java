/*
 * Fills the home list with ZimGirlBean cards in a RecyclerView. What each card shows depends on
 * the voice-call flag, the hideTopInfo flag and each bean's online state. onBindViewHolder sets
 * the photo, status, action button and distance row, and it sends button taps to
 * ZimNavHomeFragment as call, message or hi actions. A card's clicked state is kept on the bean
 * and also stored through SpUtils under a per-user key, so a card marked earlier still shows as
 * clicked on a later bind. setVoiceCall and setRefreshOnClick change fields that are read on each
 * bind and in the tap handler, so they take effect on the next bind or tap.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.widget.ZimRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeAdapter extends RecyclerView.Adapter<ZimHomeAdapter.RecommendViewHolder> {
    /**
     * Callback shape for call and message taps, keyed by adapter position.
     */
    public interface HomeItemListener {
        void onCallClick(int index);

        void onMessageClick(int index);
    }

    /***
     * HomeAdapter接口
     */
    public interface HomeAdapterListener {
        void onHiClick(int index);
    }

    /**
     * Used to inflate rows, load images, read colors and strings, and start the detail screen.
     */
    private Context context;
    /**
     * Starts empty, so a null list from the constructor still gives zero rows. A non-null list
     * replaces it by reference, so changes to the caller's list show after a notify call.
     */
    private List<ZimGirlBean> girls = new ArrayList<>();
    /**
     * Receives the button taps through onCallClick, onMessageClick and onHiClick, each called with
     * the adapter position.
     */
    private ZimNavHomeFragment fragment;
    /**
     * When true, every card shows the voice-call button and hides both status views.
     */
    private boolean voiceCall;
    private boolean hideTopInfo = false;
    /**
     * When true, a button tap marks the card as clicked, stores that mark and redraws the whole
     * list.
     */
    private boolean refreshOnClick;
    /**
     * Holder created most recently by onCreateViewHolder.
     */
    RecommendViewHolder currentHolder;

    public ZimHomeAdapter(ZimNavHomeFragment fragment, boolean voiceCall, List<ZimGirlBean> girls,
                          boolean hideTopInfo, Context context) {
        this.fragment = fragment;
        this.voiceCall = voiceCall;
        this.hideTopInfo = hideTopInfo;
        this.context = context;
        if(girls != null) {
            this.girls = girls;
        }
    }

    public void setHomeItemListener(HomeItemListener recommendPage) {

    }

    public void setHomeAdapterListener(HomeAdapterListener homePage) {

    }

    public void setRefreshOnClick(boolean refreshOnClick) {
        this.refreshOnClick = refreshOnClick;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, final int position) {
        final ZimGirlBean bean = girls.get(position);
        currentHolder.line.setVisibility(View.GONE);
        // With hideTopInfo, the top block is hidden and neither the name nor the photo's click
        // handler is set.
        if (hideTopInfo) {//更多（里面没有头像和名字）
            holder.topInfo.setVisibility(View.GONE);
        } else {
            holder.name.setText(bean.getName());
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the detail screen with the user id as a string, the name and an
                    // anchorType of "voice".
                    Intent intent = new Intent(context, ZimAnchorDetailActivity.class);
                    intent.putExtra("userid", "" + bean.getUserid());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("anchorType", "voice");
                    context.startActivity(intent);
                }
            });
        }
        // Loads the photo with full disk caching and a gray color that serves as both placeholder
        // and error image.
        Glide.with(context).load(bean.getPhotoUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)//Glide缓存
                .dontAnimate()
                .placeholder(R.color.gray_e8)
                .centerCrop()
                .error(R.color.gray_e8)
                .into(holder.photo);

        Glide.with(ZimChatApplication.getInstance()).load(bean.getPhotoUrl()).asBitmap().into(holder.photo);

        //状态(在线，空闲等等～)
        if (voiceCall) {
            holder.status_txt.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
        } else {
            // Only the exact state "在线" shows the online dot. Any other state hides the dot, and
            // the text label shows that state unless it is "离线".
            if (bean.getOnlineState().equals("在线")) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setBackgroundResource(R.drawable.shape_main_btn_online);
                holder.status_txt.setVisibility(View.GONE);
            } else {
                holder.status.setVisibility(View.GONE);
                holder.status.setBackgroundResource(R.drawable.shape_main_btn_offline);
                holder.status_txt.setVisibility("离线".equals(bean.getOnlineState()) ? View.GONE : View.VISIBLE);
                holder.status_txt.setText(bean.getOnlineState() + "");
            }
        }
        //底部按钮
        int resId ;
        if (voiceCall) {
            // Voice mode always uses the call label and phone icon, whatever the clicked state.
            holder.btn_layout_txt.setText("语音通话");
            holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.theme2));
            holder.ic_img.setBackgroundResource(R.drawable.icon_item_phone_call);
            holder.ic_img.setVisibility(View.VISIBLE);
            holder.btn_layout.setBackgroundResource(R.drawable.shape_home_hi_bg);
        } else {
            // Restores the clicked flag from stored values. The key is the user id followed by
            // "click_item" and the stored value is the user id itself, so id 42 gives key
            // "42click_item" holding "42". This step only ever sets the flag to true.
            if (SpUtils.getString(context, bean.getUserid() + "click_item", "").equals(String.valueOf(bean.getUserid()))) {
                bean.setClick(true);
            }
            // There are three button states. Clicked and not online shows str_tab_title_txt_3 in
            // gray, with the icon hidden and the second background. Clicked and online shows
            // str_tab_title_txt_4. Not clicked shows str_tab_title_txt_2. The last two both show
            // the message icon.
            if (bean.isClick() && !bean.getOnlineState().equals("在线")) {//离线私聊
                holder.btn_layout_txt.setText(context.getString(R.string.str_tab_title_txt_3));
                holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.gray_b1));
                holder.ic_img.setBackgroundResource(R.drawable.icon_item_msg);
                holder.ic_img.setVisibility(View.GONE);
                holder.btn_layout.setBackgroundResource(R.drawable.shape_home_hi_bg2);
            } else {
                if (bean.isClick()) {//已打招呼，在线
                    holder.btn_layout_txt.setText(context.getString(R.string.str_tab_title_txt_4));
                    holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.theme2));
                    resId = R.drawable.icon_item_msg;
                } else {//打招呼
                    holder.btn_layout_txt.setText(context.getString(R.string.str_tab_title_txt_2));
                    holder.btn_layout_txt.setTextColor(context.getResources().getColor(R.color.theme2));
                    resId = R.drawable.icon_item_msg;
                }
                holder.ic_img.setBackgroundResource(resId);
                holder.ic_img.setVisibility(View.VISIBLE);
                holder.btn_layout.setBackgroundResource(R.drawable.shape_home_hi_bg);
            }
        }
        // The tap does nothing while ZimNavHomeFragment.tipShowing is true.
        holder.btn_layout.setOnClickListener(v -> {
            if (!ZimNavHomeFragment.tipShowing) {
                if (voiceCall) {
                    fragment.onCallClick(position);
                } else {
                    // The action is chosen from the label currently shown. The message action runs
                    // only when the label equals "私聊", and any other label sends a hi action.
                    if (holder.btn_layout_txt.getText().equals("私聊")) {
                        fragment.onMessageClick(position);
                    } else {
                        fragment.onHiClick(position);
                    }

                }
                // Saves the clicked mark under the same key that binding reads, then rebinds every
                // row so the button label changes on screen.
                if (refreshOnClick) {
                    SpUtils.putString(context, bean.getUserid() + "click_item", String.valueOf(bean.getUserid()));
                    bean.setClick(true);
                    notifyDataSetChanged();
                }
            }
        });
        //距离
        holder.bottom_km.setText(bean.getDistance() + "km");
        // The distance row is hidden when the "permission.use" value is "off" (default "on"), when
        // ZimMyDateService.latitude is exactly 0.0, or when the bean does not allow showing it.
        // The km text is set in every case.
        if (SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("off") || ZimMyDateService.latitude == 0.0 || !bean.isRandomShowKm() ) {
            holder.km_view.setVisibility(View.GONE);
        } else {
            holder.km_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return girls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type. A holder is then only reused
        // for the same position, and a fresh one is inflated for each position not seen before.
        return position;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_home_recommend without attaching it, because RecyclerView attaches the row
        // itself.
        currentHolder = new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_recommend, parent, false));
        return currentHolder;
    }

    /**
     * Views come from item_home_recommend and ButterKnife binds them in the constructor.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_info)
        RelativeLayout topInfo;
        @BindView(R.id.photo)
        ZimRoundRectImageView photo;
        @BindView(R.id.btn_layout_txt)
        TextView btn_layout_txt;
        @BindView(R.id.ic_img)
        ImageView ic_img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.status_txt)
        TextView status_txt;
        @BindView(R.id.btn_layout)
        RelativeLayout btn_layout;
        @BindView(R.id.line)
        RelativeLayout line;
        @BindView(R.id.bottom_km)
        TextView bottom_km;
        @BindView(R.id.km_view)
        RelativeLayout km_view;

        public RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only updates the flag, so rows already on screen keep their old button until they are
     * rebound.
     */
    public void setVoiceCall(boolean voiceCall){
        this.voiceCall = voiceCall;
    }
}
