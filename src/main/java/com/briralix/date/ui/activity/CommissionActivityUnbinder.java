/*
 * Assigns three views of the commission screen to the activity's fields at construction and nulls
 * them on unbind. No listeners are attached, so unbind has nothing to detach, and a second unbind
 * finds the target cleared and throws IllegalStateException.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds ZimCommissionActivity's three fields; the activity sets its own click listeners.
 */
public class CommissionActivityUnbinder<T extends ZimCommissionActivity> implements Unbinder {
  protected T target;

  /**
   * target isn't final here because no anonymous listener captures it.
   */
  public CommissionActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.btnConfirmationShould = finder.findRequiredViewAsType(source, R.id.btnConfirmationShould, "field 'btnConfirmationShould'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.edtContent = null;
    target.btnConfirmationShould = null;

    this.target = null;
  }
}
