/*
 * Used as buildErrorDialog's Cancel handler; the dialog closes on its own.
 */
package com.talvoza.cpanel.common;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
