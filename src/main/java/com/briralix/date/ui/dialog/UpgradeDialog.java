/*
 * Shows a themed dialog with a caller-supplied title and message whose only control, the OK
 * button, dismisses it. The text is stored at construction and pushed into the inflated views in
 * onCreate.
 */
package com.briralix.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briralix.date.R;

/**
 * A floating notice: a title, a message and an OK button that dismisses it.
 */
public class UpgradeDialog extends Dialog {

    /**
     * A null or empty title hides the title view instead of leaving a blank line.
     */
    private final String title;
    private final String message;

    public UpgradeDialog(Context context, String title, String message) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        // These views exist only after setContentView, so the lookups must follow it.
        TextView titleView = findViewById(R.id.upgrade_title);
        TextView messageView = findViewById(R.id.upgrade_message);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The message is shown as given, with no check for null or empty.
        messageView.setText(message);
        findViewById(R.id.upgrade_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
