/*
 * Binds the registration form of a ZimGirlRegisterActivity: two text inputs, a TextView and a
 * ZimWheelView are stored in its fields, and the next_step, register_back and random_name views
 * forward clicks to the activity's onClick. Each clicked view is also held here, because unbind
 * has to clear its listener after the fields are nulled.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimWheelView;

public class ZimGirlRegisterActivityBinder<T extends ZimGirlRegisterActivity> implements Unbinder {
  protected T target;

  private View nextStepView;

  private View backView;

  private View randomNameView;

  public ZimGirlRegisterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.inviteCode = finder.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    target.boyTv = finder.findRequiredViewAsType(source, R.id.register_boy_tv, "field 'boyTv'", TextView.class);
    // The field age_wv is typed as the project's ZimWheelView, so the layout must declare that
    // class at age_wv or the cast fails.
    target.age_wv = finder.findRequiredViewAsType(source, R.id.age_wv, "field 'age_wv'", ZimWheelView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    View view;
    // The three click views are looked up without being cast, since only their listeners are
    // needed.
    view = finder.findRequiredView(source, R.id.next_step, "method 'onClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.random_name, "method 'onClick'");
    randomNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteCode = null;
    target.boyTv = null;
    target.age_wv = null;
    target.nickName = null;

    // Each listener is cleared before its reference is dropped; unbind assumes the constructor
    // completed, as these fields are read without null checks.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backView.setOnClickListener(null);
    backView = null;
    randomNameView.setOnClickListener(null);
    randomNameView = null;

    this.target = null;
  }
}
