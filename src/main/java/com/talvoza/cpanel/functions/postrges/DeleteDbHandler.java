/*
 * Finishes a database delete on the handler's thread. Every message closes the progress dialog,
 * and what 0 shows the fragment's message, flags the change and pops back out of the detail
 * screen.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DeleteDbHandler extends Handler {

	final PostgresDbDetailFragment fragment;

	DeleteDbHandler(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();

		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context, fragment.message,
					Toast.LENGTH_LONG).show();
			fragment.changed = true;
			fragment.getFragmentManager().popBackStack();

			break;

		default:
			break;
		}
	}
}
