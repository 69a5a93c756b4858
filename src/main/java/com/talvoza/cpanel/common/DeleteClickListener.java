/*
 * On click, relabels the dialog's cancel button, signals startHandler with message 0, and disables
 * the clicked button so it cannot fire twice.
 */
package com.talvoza.cpanel.common;

import android.view.View;
import android.widget.Button;

class DeleteClickListener implements Button.OnClickListener {
	final TaskProgressDialog dialog;

	DeleteClickListener(TaskProgressDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancelButton.setText("Cancel & Close");
		dialog.startHandler.sendEmptyMessage(0);
		((Button) v).setEnabled(false);
	}
}
