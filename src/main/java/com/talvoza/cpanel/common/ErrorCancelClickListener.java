/*
 * Cancel handler for showErrorDialog: sends an empty message with what 0 to the given handler, or
 * does nothing when it is null.
 */
package com.talvoza.cpanel.common;

import android.content.DialogInterface;
import android.os.Handler;

final class ErrorCancelClickListener implements DialogInterface.OnClickListener {

	final Handler handler;

	ErrorCancelClickListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

}
