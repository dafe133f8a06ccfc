/*
 * Connects the anchor detail layout to ZimAnchorDetailActivity. The constructor looks up each id,
 * stores the view in a target field, and for clickable ids attaches a debounced listener that
 * forwards to target.onClick. The binder keeps the clickable views in its own fields, so unbind
 * can detach exactly those listeners after it has nulled the target fields. unbind then clears
 * target, which marks the binding as released. Binding must happen after the layout exists,
 * because each lookup is a required one and fails the bind when an id is missing or has the wrong
 * class.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.ijkplayer.media.IjkVideoView;
import com.donkingliang.labels.LabelsView;
import com.briralix.date.R;

/**
 * Binds the anchor detail screen's 77 views; the 15 clickable ids (ten of them also fields) route to target.onClick.
 */
public class ZimAnchorDetailActivityBinder<T extends ZimAnchorDetailActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, so a null here means the binding has already been released.
   */
  protected T target;

  /**
   * Each View field here keeps one clickable view so unbind can remove its listener. Five of them
   * (video_chat, want_iv, back, fl_dynamic_tv, fl_dynamic_iv) have no matching target field.
   */
  private View videoChatView;

  private View textChatView;

  private View wantIvView;

  /**
   * Kept apart from target.mAttention because unbind nulls the target field first and detaches
   * this listener afterwards.
   */
  private View attentionView;

  private View backView;

  private View hiFlView;

  /**
   * Kept for show_menu; its target field imShowMenu is cleared in unbind before this listener is
   * removed.
   */
  private View showMenuView;

  private View llAppointView;

  private View btnVipAfterChatTView;

  private View btnVipAfterChatVView;

  /**
   * Holds the view at id content, the same object stored in target.dynamicContent.
   */
  private View contentView;

  private View flDynamicTvView;

  private View flDynamicPhotoView;

  private View flDynamicIvView;

  /**
   * The last of the kept views, and unbind also clears it last.
   */
  private View flDynamicView;

  /**
   * Each lookup passes a description string that appears only in the error raised when the id is
   * missing or the cast fails. The local view is reused for each clickable id.
   */
  public ZimAnchorDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Pattern for ids that are both a field and clickable: findRequiredView gets the raw View,
    // castView types it for the field, the raw view is kept for unbind, and then the listener is
    // set.
    view = finder.findRequiredView(source, R.id.show_menu, "field 'imShowMenu' and method 'onClick'");
    target.imShowMenu = finder.castView(view, R.id.show_menu, "field 'imShowMenu'", ImageView.class);
    showMenuView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings use findRequiredViewAsType, which does the lookup and the cast in one
    // step; these views get no listener.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    // The three LabelsView fields come from three separate ids; since the types match, swapping
    // two ids here would fill the wrong group with no error.
    target.labelsView = finder.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    target.goodAtLabelsView = finder.findRequiredViewAsType(source, R.id.goodAtLabels, "field 'goodAtLabelsView'", LabelsView.class);
    target.stateLabelsView = finder.findRequiredViewAsType(source, R.id.stateLabels, "field 'stateLabelsView'", LabelsView.class);
    // attention is both a field (mAttention) and clickable, so it follows the same four steps as
    // show_menu.
    view = finder.findRequiredView(source, R.id.attention, "field 'mAttention' and method 'onClick'");
    target.mAttention = finder.castView(view, R.id.attention, "field 'mAttention'", ImageView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPerson = finder.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.llName = finder.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // Each class passed must match the view class in the layout, or the cast fails during binding.
    target.identity_on = finder.findRequiredViewAsType(source, R.id.identity_on, "field 'identity_on'", ImageView.class);
    target.phone_on = finder.findRequiredViewAsType(source, R.id.phone_on, "field 'phone_on'", ImageView.class);
    target.video_on = finder.findRequiredViewAsType(source, R.id.video_on, "field 'video_on'", ImageView.class);
    target.voice_on = finder.findRequiredViewAsType(source, R.id.voice_on, "field 'voice_on'", ImageView.class);
    target.ll_anchor_detail = finder.findRequiredViewAsType(source, R.id.ll_anchor_detail, "field 'll_anchor_detail'", LinearLayout.class);
    target.llFans = finder.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llOnline = finder.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // tvMin here and tvMin_d further down are separate ids bound to separate fields.
    target.tvMin = finder.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    // The id content goes to the field dynamicContent; the description names the field, so an
    // error points at the right member.
    view = finder.findRequiredView(source, R.id.content, "field 'dynamicContent' and method 'onClick'");
    target.dynamicContent = finder.castView(view, R.id.content, "field 'dynamicContent'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dynamicPhoto = finder.findRequiredViewAsType(source, R.id.dynamic_photo, "field 'dynamicPhoto'", ImageView.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.constellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.personalSign = finder.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    // The id and field names differ here: ll_fans holds the TextView at ll_fans_num, while llFans
    // above holds the LinearLayout at ll_fans.
    target.ll_fans = finder.findRequiredViewAsType(source, R.id.ll_fans_num, "field 'll_fans'", TextView.class);
    // tvAttention takes ll_attention_num, which is bound as a TextView despite the ll prefix.
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.ll_attention_num, "field 'tvAttention'", TextView.class);
    target.ivWantPlace = finder.findRequiredViewAsType(source, R.id.ivWantPlace, "field 'ivWantPlace'", ImageView.class);
    target.llWantPlace = finder.findRequiredViewAsType(source, R.id.llWantPlace, "field 'llWantPlace'", LinearLayout.class);
    // want_number feeds tvWantNumber; the id and field names differ, so trace the layout by id.
    target.tvWantNumber = finder.findRequiredViewAsType(source, R.id.want_number, "field 'tvWantNumber'", TextView.class);
    target.tvWantPlaceName = finder.findRequiredViewAsType(source, R.id.tvWantPlaceName, "field 'tvWantPlaceName'", TextView.class);
    target.tvWantPlaceAddress = finder.findRequiredViewAsType(source, R.id.tvWantPlaceAddress, "field 'tvWantPlaceAddress'", TextView.class);
    target.appointNumber = finder.findRequiredViewAsType(source, R.id.appoint_number, "field 'appointNumber'", TextView.class);
    target.appointDate = finder.findRequiredViewAsType(source, R.id.appoint_date, "field 'appointDate'", TextView.class);
    target.appointContent = finder.findRequiredViewAsType(source, R.id.appoint_content, "field 'appointContent'", TextView.class);
    target.appointAddress = finder.findRequiredViewAsType(source, R.id.appoint_address, "field 'appointAddress'", TextView.class);
    target.appointKm = finder.findRequiredViewAsType(source, R.id.appoint_km, "field 'appointKm'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_appoint, "field 'appointLinear' and method 'onClick'");
    target.appointLinear = finder.castView(view, R.id.ll_appoint, "field 'appointLinear'", LinearLayout.class);
    llAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // dynamicGap, llview, peopleView, viewBottom and the view* fields are typed as plain View, so
    // any view class at those ids binds.
    target.dynamicGap = finder.findRequiredViewAsType(source, R.id.dynamic_gap, "field 'dynamicGap'", View.class);
    target.ViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'ViewPager'", ViewPager.class);
    target.tvGrilWeight = finder.findRequiredViewAsType(source, R.id.tvGrilWeight, "field 'tvGrilWeight'", TextView.class);
    target.tvGrilHobby = finder.findRequiredViewAsType(source, R.id.tvGrilHobby, "field 'tvGrilHobby'", TextView.class);
    target.tvGrilJob = finder.findRequiredViewAsType(source, R.id.tvGrilJob, "field 'tvGrilJob'", TextView.class);
    target.llview = finder.findRequiredViewAsType(source, R.id.ll_view, "field 'llview'", View.class);
    target.tvGrilHeight = finder.findRequiredViewAsType(source, R.id.tvGrilHeight, "field 'tvGrilHeight'", TextView.class);
    target.ivChatRight = finder.findRequiredViewAsType(source, R.id.ivChatRight, "field 'ivChatRight'", ImageView.class);
    target.peopleView = finder.findRequiredViewAsType(source, R.id.people_View, "field 'peopleView'", View.class);
    target.tvNoMarry = finder.findRequiredViewAsType(source, R.id.tvNoMarry, "field 'tvNoMarry'", TextView.class);
    target.vipAgo = finder.findRequiredViewAsType(source, R.id.ll_vip_ago, "field 'vipAgo'", LinearLayout.class);
    target.vipAfter = finder.findRequiredViewAsType(source, R.id.ll_vip_after, "field 'vipAfter'", LinearLayout.class);
    // btn_vip_after_chat_t and btn_vip_after_chat_v both forward to the same target.onClick, so
    // their ids are the only thing that tells them apart there.
    view = finder.findRequiredView(source, R.id.btn_vip_after_chat_t, "field 'tvVipater' and method 'onClick'");
    target.tvVipater = finder.castView(view, R.id.btn_vip_after_chat_t, "field 'tvVipater'", TextView.class);
    btnVipAfterChatTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vip_after_chat_v, "field 'chatVipater' and method 'onClick'");
    target.chatVipater = finder.castView(view, R.id.btn_vip_after_chat_v, "field 'chatVipater'", TextView.class);
    btnVipAfterChatVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewBottom = finder.findRequiredViewAsType(source, R.id.viewBottom, "field 'viewBottom'", View.class);
    // flVideo and videoFl are different ids with mirrored names, and the bindings keep them apart
    // only by id.
    target.flVideo = finder.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.videoFl = finder.findRequiredViewAsType(source, R.id.videoFl, "field 'videoFl'", FrameLayout.class);
    target.flChat = finder.findRequiredViewAsType(source, R.id.flChat, "field 'flChat'", FrameLayout.class);
    target.tvPersonalName = finder.findRequiredViewAsType(source, R.id.tvPersonalName, "field 'tvPersonalName'", TextView.class);
    target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
    target.videoEnter = finder.findRequiredViewAsType(source, R.id.fl_video_enter, "field 'videoEnter'", FrameLayout.class);
    target.ll_video_container = finder.findRequiredViewAsType(source, R.id.ll_video_container, "field 'll_video_container'", LinearLayout.class);
    // fl_dynamic, fl_dynamic_photo, fl_dynamic_tv and fl_dynamic_iv are all clickable, but only
    // the first two are also target fields.
    view = finder.findRequiredView(source, R.id.fl_dynamic, "field 'flDynamic' and method 'onClick'");
    target.flDynamic = finder.castView(view, R.id.fl_dynamic, "field 'flDynamic'", FrameLayout.class);
    flDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_label = finder.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    target.viewVideo = finder.findRequiredViewAsType(source, R.id.viewVideo, "field 'viewVideo'", View.class);
    target.viewLable = finder.findRequiredViewAsType(source, R.id.viewLable, "field 'viewLable'", View.class);
    target.viewChat = finder.findRequiredViewAsType(source, R.id.viewChat, "field 'viewChat'", View.class);
    view = finder.findRequiredView(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo' and method 'onClick'");
    target.fl_dynamic_photo = finder.castView(view, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    flDynamicPhotoView = view;
    // Like every listener here, it forwards the clicked view p0 rather than the stored field, so
    // onClick receives the view instance that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMin_d = finder.findRequiredViewAsType(source, R.id.tvMin_d, "field 'tvMin_d'", TextView.class);
    target.voiceFl = finder.findRequiredViewAsType(source, R.id.voiceFl, "field 'voiceFl'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.hiFl, "field 'hiFl' and method 'onClick'");
    target.hiFl = finder.castView(view, R.id.hiFl, "field 'hiFl'", FrameLayout.class);
    hiFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast accepts IjkVideoView or a subclass at this id.
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.noVideo = finder.findRequiredViewAsType(source, R.id.noVideo, "field 'noVideo'", ImageView.class);
    target.noVideoTip = finder.findRequiredViewAsType(source, R.id.noVideoTip, "field 'noVideoTip'", TextView.class);
    target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    target.replay = finder.findRequiredViewAsType(source, R.id.replay, "field 'replay'", ImageView.class);
    view = finder.findRequiredView(source, R.id.text_chat, "field 'text_chat' and method 'onClick'");
    target.text_chat = finder.castView(view, R.id.text_chat, "field 'text_chat'", RelativeLayout.class);
    textChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvText = finder.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.placeFl = finder.findRequiredViewAsType(source, R.id.placeFl, "field 'placeFl'", FrameLayout.class);
    // The remaining ids are bound only for their click: each view is kept in a binder field, and
    // the target gets no reference to it.
    view = finder.findRequiredView(source, R.id.video_chat, "method 'onClick'");
    videoChatView = view;
    // video_chat has no target field, so this listener and videoChatView are the only references
    // the binder creates for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.want_iv, "method 'onClick'");
    wantIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back goes through target.onClick like the other clickable views; what a click does there is
    // decided by that method.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_dynamic_tv, "method 'onClick'");
    flDynamicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_dynamic_iv, "method 'onClick'");
    flDynamicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Copies target into a local so the field can be cleared at the end while the body still writes
   * through the copy.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target fields assigned in the constructor are nulled in the same order, so the activity
    // no longer holds these views; a field added to the constructor needs a matching line here.
    target.imShowMenu = null;
    target.name = null;
    target.age = null;
    target.height = null;
    target.labelsView = null;
    target.goodAtLabelsView = null;
    target.stateLabelsView = null;
    target.mAttention = null;
    target.llPerson = null;
    target.llName = null;
    target.identity_on = null;
    target.phone_on = null;
    target.video_on = null;
    target.voice_on = null;
    target.ll_anchor_detail = null;
    target.llFans = null;
    target.llOnline = null;
    target.distance = null;
    target.tvMin = null;
    target.photo = null;
    target.dynamicContent = null;
    target.dynamicPhoto = null;
    target.play = null;
    target.constellation = null;
    target.personalSign = null;
    target.ll_fans = null;
    target.tvAttention = null;
    target.ivWantPlace = null;
    target.llWantPlace = null;
    target.tvWantNumber = null;
    target.tvWantPlaceName = null;
    target.tvWantPlaceAddress = null;
    target.appointNumber = null;
    target.appointDate = null;
    target.appointContent = null;
    target.appointAddress = null;
    target.appointKm = null;
    target.appointLinear = null;
    target.dynamicGap = null;
    target.ViewPager = null;
    target.tvGrilWeight = null;
    target.tvGrilHobby = null;
    target.tvGrilJob = null;
    target.llview = null;
    target.tvGrilHeight = null;
    target.ivChatRight = null;
    target.peopleView = null;
    target.tvNoMarry = null;
    target.vipAgo = null;
    target.vipAfter = null;
    target.tvVipater = null;
    target.chatVipater = null;
    target.viewBottom = null;
    target.flVideo = null;
    target.videoFl = null;
    target.flChat = null;
    target.tvPersonalName = null;
    target.videoContainer = null;
    target.videoEnter = null;
    target.ll_video_container = null;
    target.flDynamic = null;
    target.ll_label = null;
    target.viewVideo = null;
    target.viewLable = null;
    target.viewChat = null;
    target.fl_dynamic_photo = null;
    target.tvMin_d = null;
    target.voiceFl = null;
    target.hiFl = null;
    // Nulling the field does not stop the IjkVideoView; it only drops the reference.
    target.videoView = null;
    target.noVideo = null;
    target.noVideoTip = null;
    target.scrollContainer = null;
    target.replay = null;
    target.text_chat = null;
    target.tvText = null;
    target.placeFl = null;

    // Listeners are removed so the views stop holding the target.
    videoChatView.setOnClickListener(null);
    // Each kept view is detached and then nulled. The order differs from the constructor's but
    // covers the same fifteen views, and these calls rely on the views still being set, which the
    // target check above guarantees.
    videoChatView = null;
    textChatView.setOnClickListener(null);
    textChatView = null;
    wantIvView.setOnClickListener(null);
    wantIvView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    backView.setOnClickListener(null);
    backView = null;
    hiFlView.setOnClickListener(null);
    hiFlView = null;
    showMenuView.setOnClickListener(null);
    showMenuView = null;
    llAppointView.setOnClickListener(null);
    llAppointView = null;
    btnVipAfterChatTView.setOnClickListener(null);
    btnVipAfterChatTView = null;
    btnVipAfterChatVView.setOnClickListener(null);
    btnVipAfterChatVView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    flDynamicTvView.setOnClickListener(null);
    flDynamicTvView = null;
    flDynamicPhotoView.setOnClickListener(null);
    flDynamicPhotoView = null;
    flDynamicIvView.setOnClickListener(null);
    flDynamicIvView = null;
    flDynamicView.setOnClickListener(null);
    flDynamicView = null;

    // Only the binder's own reference is cleared; apart from its nulled fields, the activity
    // object is left as it is.
    this.target = null;
  }
}
