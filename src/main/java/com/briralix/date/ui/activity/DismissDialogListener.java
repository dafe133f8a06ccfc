/*
 * Click listener that dismisses a given dialog whenever the view it is attached to is clicked.
 */
package com.briralix.date.ui.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final Dialog dialog;

	DismissDialogListener(ZimAnchorDetailActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
