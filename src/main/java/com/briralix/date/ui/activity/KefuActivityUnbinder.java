/*
 * Binds a chat screen's list, input field, send button, masking text and back control to fields of
 * a ZimKefuActivity. Clicks on the input, send and back views all go to the target's single
 * onClick. unbind clears the target's fields and the three listeners. The constructor does all the
 * binding, and unbind may run only once, because it nulls the target and a second call throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class KefuActivityUnbinder<T extends ZimKefuActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  private View editTextView;

  private View sendView;

  /**
   * The back view has no field on the target, so this is the only reference unbind has for
   * removing its listener.
   */
  private View backView;

  public KefuActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRv = finder.findRequiredViewAsType(source, R.id.kefu_list, "field 'mRv'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.bar_edit_text, "field 'mEditText' and method 'onClick'");
    target.mEditText = finder.castView(view, R.id.bar_edit_text, "field 'mEditText'", EditText.class);
    editTextView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bar_btn_send, "field 'mSend' and method 'onClick'");
    target.mSend = finder.castView(view, R.id.bar_btn_send, "field 'mSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextMasking = finder.findRequiredViewAsType(source, R.id.text_masking, "field 'mTextMasking'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise reach the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mEditText = null;
    target.mSend = null;
    target.mTextMasking = null;

    editTextView.setOnClickListener(null);
    editTextView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
