/*
 * Connects the My tab fragment to its layout for ButterKnife. The constructor looks up 31 views by
 * id: 21 are stored into fragment fields, and 19 get a debounced click listener that calls
 * target.onClick, with nine of them being both. References to the 19 clickable views are kept in
 * private fields because unbind needs them to detach the listeners. The constructor runs once with
 * the inflated layout as source, and unbind runs once when the views are discarded.
 */
package com.briralix.date.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the My tab's 21 views; the 19 clickable ids (nine of them also fields) route to target.onClick.
 */
public class ZimNavMyFragment_ViewBinding<T extends ZimNavMyFragment> implements Unbinder {
  /**
   * The bound fragment, non-null from construction until unbind.
   */
  protected T target;

  /**
   * Each View field below keeps one clickable view so that unbind can detach its listener. Ten of
   * them have no matching fragment field and are reachable only through these.
   */
  private View flEditView;

  private View photoView;

  private View fanNumView;

  private View attentionNumView;

  private View belikedNumView;

  private View fanTxtView;

  private View attentionTxtView;

  private View likeTxtView;

  private View llMyCareView;

  private View llAlbumView;

  private View contactView;

  private View llSettingView;

  private View llVipView;

  private View llDynamicView;

  private View llCoinView;

  private View llLookmeView;

  private View signInView;

  private View yinshenViewView;

  private View yinshenView1View;

  /**
   * Every lookup is a required one, so a missing id or a view of the wrong class throws
   * IllegalStateException naming the field or method from the description string, and the
   * constructor does not complete.
   */
  public ZimNavMyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view in turn; its current value is copied to the matching private
    // field before the next lookup overwrites it.
    View view;
    // Fields that also take clicks are found once as a plain View, cast to their declared type for
    // the fragment field, and keep the uncast reference for unbind.
    view = finder.findRequiredView(source, R.id.fan_num, "field 'fanNum' and method 'onClick'");
    target.fanNum = finder.castView(view, R.id.fan_num, "field 'fanNum'", TextView.class);
    fanNumView = view;
    // DebouncingOnClickListener runs doClick only when no other debounced click is pending in the
    // same frame, so a quick double tap reaches onClick once. Every listener passes the tapped
    // view to onClick, the one handler for all 19 ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_num, "field 'attentionNum' and method 'onClick'");
    target.attentionNum = finder.castView(view, R.id.attention_num, "field 'attentionNum'", TextView.class);
    attentionNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound with findRequiredViewAsType and get no listener, so unbind only
    // nulls their fields.
    target.coinNum = finder.findRequiredViewAsType(source, R.id.corn_num, "field 'coinNum'", TextView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    // The TextView with id userid is stored in the fragment field named id.
    target.id = finder.findRequiredViewAsType(source, R.id.userid, "field 'id'", TextView.class);
    // photo is the only clickable ImageView field; its click also goes to onClick.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClick'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoBg = finder.findRequiredViewAsType(source, R.id.photo_bg, "field 'photoBg'", ImageView.class);
    target.mUnderTv = finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mUnderTv'", TextView.class);
    // The LinearLayout rows contact, ll_vip, ll_lookme and, further down, ll_coin are both
    // fragment fields and click sources.
    view = finder.findRequiredView(source, R.id.contact, "field 'mContact' and method 'onClick'");
    target.mContact = finder.castView(view, R.id.contact, "field 'mContact'", LinearLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vip, "field 'mLlVip' and method 'onClick'");
    target.mLlVip = finder.castView(view, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lookme, "field 'lllookme' and method 'onClick'");
    target.lllookme = finder.castView(view, R.id.ll_lookme, "field 'lllookme'", LinearLayout.class);
    llLookmeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lookmeLabel = finder.findRequiredViewAsType(source, R.id.lookme_label, "field 'lookmeLabel'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_coin, "field 'mLLCoin' and method 'onClick'");
    target.mLLCoin = finder.castView(view, R.id.ll_coin, "field 'mLLCoin'", LinearLayout.class);
    llCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so any view class under ll_coin_view is accepted.
    target.mLLCoinView = finder.findRequiredViewAsType(source, R.id.ll_coin_view, "field 'mLLCoinView'", View.class);
    view = finder.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onClick'");
    target.signIn = finder.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // beliked_num is bound after sign_in but is handled like fan_num and attention_num: a TextView
    // field plus a click.
    view = finder.findRequiredView(source, R.id.beliked_num, "field 'belikedNum' and method 'onClick'");
    target.belikedNum = finder.castView(view, R.id.beliked_num, "field 'belikedNum'", TextView.class);
    belikedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three *_new images are display-only ImageViews bound with no listener.
    target.myCareNew = finder.findRequiredViewAsType(source, R.id.my_care_new, "field 'myCareNew'", ImageView.class);
    target.myDynamic = finder.findRequiredViewAsType(source, R.id.my_dynamic_new, "field 'myDynamic'", ImageView.class);
    target.myAppointment = finder.findRequiredViewAsType(source, R.id.my_appointment_new, "field 'myAppointment'", ImageView.class);
    // Both switch images are bound without listeners.
    target.switch_btn_1 = finder.findRequiredViewAsType(source, R.id.switch_btn_1, "field 'switch_btn_1'", ImageView.class);
    target.switch_btn = finder.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", ImageView.class);
    // From here on, views have only a click binding: their description names just the method, and
    // no fragment field is set.
    view = finder.findRequiredView(source, R.id.fl_edit, "method 'onClick'");
    flEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fan_txt, "method 'onClick'");
    fanTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_txt, "method 'onClick'");
    attentionTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.like_txt, "method 'onClick'");
    likeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_care, "method 'onClick'");
    llMyCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    llAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llDynamic, "method 'onClick'");
    llDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two yinshen ids get separate listeners but share onClick like the others.
    view = finder.findRequiredView(source, R.id.yinshen_view, "method 'onClick'");
    yinshenViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yinshen_view_1, "method 'onClick'");
    yinshenView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs once after the view hierarchy is no longer used: the fragment fields are nulled first,
   * then the listeners, then the target reference.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the 21 fragment fields stops the fragment from keeping the discarded views alive;
    // fragment code that reads them afterwards sees null.
    target.fanNum = null;
    target.attentionNum = null;
    target.coinNum = null;
    target.nickName = null;
    target.id = null;
    target.photo = null;
    target.photoBg = null;
    target.mUnderTv = null;
    target.mContact = null;
    target.mLlVip = null;
    target.lllookme = null;
    target.lookmeLabel = null;
    target.mLLCoin = null;
    target.mLLCoinView = null;
    target.signIn = null;
    target.belikedNum = null;
    target.myCareNew = null;
    target.myDynamic = null;
    target.myAppointment = null;
    target.switch_btn_1 = null;
    target.switch_btn = null;

    // Listeners are removed so the views stop holding the target.
    flEditView.setOnClickListener(null);
    // Clearing each private reference right after its listener leaves the binding holding no
    // views.
    flEditView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    fanNumView.setOnClickListener(null);
    fanNumView = null;
    attentionNumView.setOnClickListener(null);
    attentionNumView = null;
    belikedNumView.setOnClickListener(null);
    belikedNumView = null;
    fanTxtView.setOnClickListener(null);
    fanTxtView = null;
    attentionTxtView.setOnClickListener(null);
    attentionTxtView = null;
    likeTxtView.setOnClickListener(null);
    likeTxtView = null;
    llMyCareView.setOnClickListener(null);
    llMyCareView = null;
    llAlbumView.setOnClickListener(null);
    llAlbumView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    llDynamicView.setOnClickListener(null);
    llDynamicView = null;
    llCoinView.setOnClickListener(null);
    llCoinView = null;
    llLookmeView.setOnClickListener(null);
    llLookmeView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    yinshenViewView.setOnClickListener(null);
    yinshenViewView = null;
    yinshenView1View.setOnClickListener(null);
    yinshenView1View = null;

    // Cleared last; from now on the binding refers to neither the fragment nor its views.
    this.target = null;
  }
}
