/*
 * Forwards a cancel-button click to the dialog's cancelHandler as an empty message with what 0.
 */
package com.talvoza.cpanel.common;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final TaskProgressDialog dialog;

	CancelClickListener(TaskProgressDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancelHandler.sendEmptyMessage(0);
	}
}
