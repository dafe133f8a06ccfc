package com.briralix.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimCoinActivity;

/**
 * Shown when the coins are too few for a video call: "去充值" opens the coin top-up screen,
 * "关闭" just closes the dialog.
 */
public class ZimChargeDialog extends Dialog {

    public ZimChargeDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge);
        findViewById(R.id.charge_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getContext().startActivity(new Intent(getContext(), ZimCoinActivity.class));
            }
        });
        findViewById(R.id.charge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
