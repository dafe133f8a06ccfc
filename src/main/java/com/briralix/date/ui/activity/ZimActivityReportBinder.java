/*
 * Binds seven views of the report screen into a ZimActivity_Report with Butter Knife's Finder and
 * releases them on unbind. No click listeners are attached here, so this binder keeps no view
 * references of its own.
 */
package com.briralix.date.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimActivityReportBinder<T extends ZimActivity_Report> implements Unbinder {
  protected T target;

  public ZimActivityReportBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Ids and field names differ, for example report_editv goes to editv and report_ll to
    // linearLayout; each lookup throws if its id is missing from the source.
    target.editv = finder.findRequiredViewAsType(source, R.id.report_editv, "field 'editv'", EditText.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.addIv = finder.findRequiredViewAsType(source, R.id.report_add_image, "field 'addIv'", ImageView.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.report_rv, "field 'rv'", RecyclerView.class);
    target.commit = finder.findRequiredViewAsType(source, R.id.report_commit, "field 'commit'", TextView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.report_ll, "field 'linearLayout'", LinearLayout.class);
    target.sure = finder.findRequiredViewAsType(source, R.id.report_sure, "field 'sure'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editv = null;
    target.back = null;
    target.addIv = null;
    target.rv = null;
    target.commit = null;
    target.linearLayout = null;
    target.sure = null;

    this.target = null;
  }
}
