/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.talvoza.cpanel.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
