/*
 * Ends an init-cache request: every message closes the progress dialog, and what 0 shows the
 * fragment's message as a long toast. Nothing else changes, so no refresh is flagged.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class InitCacheHandler extends Handler {

	final PostgresDbDetailFragment fragment;

	InitCacheHandler(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();

		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context, fragment.message,
					Toast.LENGTH_LONG).show();

			break;

		default:
			break;
		}
	}
}
