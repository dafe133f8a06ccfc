/*
 * Connects the care-question screen's views to fields of the activity and sends taps on nine views
 * to the activity's single onClick handler. The constructor looks up each view by id through the
 * Finder in a fixed order and casts it where the field has a specific widget type. It also keeps
 * its own reference to each clickable view so the listener can be removed later. unbind reverses
 * this: it nulls the activity's fields, detaches every listener it set, then drops the target, so
 * a second call fails at once.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimRecordAudioButton;

/**
 * Binds ZimMyCareActivity: thirteen plain fields, eight fields that also route clicks to
 * target.onClick, and the click-only care_back.
 */
public class CareActivityUnbinder<T extends ZimMyCareActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and unbind treats that null as the sign that the bindings are
   * already gone.
   */
  protected T target;

  /**
   * Clickable views are kept here, not read back from the activity, because care_back has no
   * activity field and unbind nulls the activity's fields before it removes the listeners.
   */
  private View careQuest1View;

  private View careQuest1Quest1View;

  private View careQuest1Quest2View;

  private View careQuest2View;

  private View careQuest2Quest1View;

  private View careQuest2Quest2View;

  private View careBackView;

  private View quest31View;

  private View quest32View;

  /**
   * target is final because each anonymous listener captures it. Every required lookup throws,
   * with the given description naming the field, if the view is missing or has the wrong type, so
   * a layout change shows up here at bind time.
   */
  public CareActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    // A view that is both a field and a click source is fetched untyped and then cast, so the same
    // View can be saved for listener removal and also stored in the typed field.
    view = finder.findRequiredView(source, R.id.care_quest1, "field 'mQuest1' and method 'onClick'");
    target.mQuest1 = finder.castView(view, R.id.care_quest1, "field 'mQuest1'", LinearLayout.class);
    careQuest1View = view;
    // DebouncingOnClickListener drops taps that arrive before the previous debounced click has
    // been dispatched. Every clickable view shares the one handler, which has to branch on the
    // tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuest1Tv = finder.findRequiredViewAsType(source, R.id.care_quest1_tv, "field 'mQuest1Tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.care_quest1_quest1, "field 'mQuest1_quest1' and method 'onClick'");
    target.mQuest1_quest1 = finder.castView(view, R.id.care_quest1_quest1, "field 'mQuest1_quest1'", LinearLayout.class);
    careQuest1Quest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuest1_quest1Tv = finder.findRequiredViewAsType(source, R.id.care_quest1_quest1_tv, "field 'mQuest1_quest1Tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.care_quest1_quest2, "field 'mQuest1_quest2' and method 'onClick'");
    target.mQuest1_quest2 = finder.castView(view, R.id.care_quest1_quest2, "field 'mQuest1_quest2'", LinearLayout.class);
    careQuest1Quest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuest1_quest2Tv = finder.findRequiredViewAsType(source, R.id.care_quest1_quest2_tv, "field 'mQuest1_quest2Tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.care_quest2, "field 'mQuest2' and method 'onClick'");
    target.mQuest2 = finder.castView(view, R.id.care_quest2, "field 'mQuest2'", LinearLayout.class);
    careQuest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuest2Tv = finder.findRequiredViewAsType(source, R.id.care_quest2_tv, "field 'mQuest2Tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.care_quest2_quest1, "field 'mQuest2_quest1' and method 'onClick'");
    target.mQuest2_quest1 = finder.castView(view, R.id.care_quest2_quest1, "field 'mQuest2_quest1'", LinearLayout.class);
    careQuest2Quest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuest2_quest1Tv = finder.findRequiredViewAsType(source, R.id.care_quest2_quest1_tv, "field 'mQuest2_quest1Tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.care_quest2_quest2, "field 'mQuest2_quest2' and method 'onClick'");
    target.mQuest2_quest2 = finder.castView(view, R.id.care_quest2_quest2, "field 'mQuest2_quest2'", LinearLayout.class);
    careQuest2Quest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuest2_quest2Tv = finder.findRequiredViewAsType(source, R.id.care_quest2_quest2_tv, "field 'mQuest2_quest2Tv'", TextView.class);
    target.mScroll = finder.findRequiredViewAsType(source, R.id.care_scrollView, "field 'mScroll'", ScrollView.class);
    target.mEditTextBtn = finder.findRequiredViewAsType(source, R.id.bar_edit_btn, "field 'mEditTextBtn'", ZimRecordAudioButton.class);
    // Looked up without a cast, so mAutoView only has to be a View and the layout may use any
    // widget type.
    target.mAutoView = finder.findRequiredView(source, R.id.care_auto_view, "field 'mAutoView'");
    target.mOnlyVip = finder.findRequiredViewAsType(source, R.id.only_vip, "field 'mOnlyVip'", TextView.class);
    target.llQuestion3 = finder.findRequiredViewAsType(source, R.id.ll_question3, "field 'llQuestion3'", LinearLayout.class);
    target.llQuestion3Viped = finder.findRequiredViewAsType(source, R.id.ll_question3_viped, "field 'llQuestion3Viped'", LinearLayout.class);
    // Unlike the earlier clickable rows, these two are bound as TextViews with no separate text
    // child, so one view is both the label and the tap target.
    view = finder.findRequiredView(source, R.id.quest3_1, "field 'mQuest3_quest1Tv' and method 'onClick'");
    target.mQuest3_quest1Tv = finder.castView(view, R.id.quest3_1, "field 'mQuest3_quest1Tv'", TextView.class);
    quest31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quest3_2, "field 'mQuest3_quest2Tv' and method 'onClick'");
    target.mQuest3_quest2Tv = finder.castView(view, R.id.quest3_2, "field 'mQuest3_quest2Tv'", TextView.class);
    quest32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wired for clicks only: no activity field receives care_back, so careBackView is the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.care_back, "method 'onClick'");
    careBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs at most once per binder; a second call finds the target cleared and throws
   * IllegalStateException instead of touching the nulled view fields.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list mirrors the constructor's assignments and has to change along with them.
    target.mRoot = null;
    target.mQuest1 = null;
    target.mQuest1Tv = null;
    target.mQuest1_quest1 = null;
    target.mQuest1_quest1Tv = null;
    target.mQuest1_quest2 = null;
    target.mQuest1_quest2Tv = null;
    target.mQuest2 = null;
    target.mQuest2Tv = null;
    target.mQuest2_quest1 = null;
    target.mQuest2_quest1Tv = null;
    target.mQuest2_quest2 = null;
    target.mQuest2_quest2Tv = null;
    target.mScroll = null;
    target.mEditTextBtn = null;
    target.mAutoView = null;
    target.mOnlyVip = null;
    target.llQuestion3 = null;
    target.llQuestion3Viped = null;
    target.mQuest3_quest1Tv = null;
    target.mQuest3_quest2Tv = null;

    // Each listener holds the activity through its captured target, so detaching it cuts that
    // reference from views that may outlive the activity.
    careQuest1View.setOnClickListener(null);
    careQuest1View = null;
    careQuest1Quest1View.setOnClickListener(null);
    careQuest1Quest1View = null;
    careQuest1Quest2View.setOnClickListener(null);
    careQuest1Quest2View = null;
    careQuest2View.setOnClickListener(null);
    careQuest2View = null;
    careQuest2Quest1View.setOnClickListener(null);
    careQuest2Quest1View = null;
    careQuest2Quest2View.setOnClickListener(null);
    careQuest2Quest2View = null;
    quest31View.setOnClickListener(null);
    quest31View = null;
    quest32View.setOnClickListener(null);
    quest32View = null;
    careBackView.setOnClickListener(null);
    careBackView = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
