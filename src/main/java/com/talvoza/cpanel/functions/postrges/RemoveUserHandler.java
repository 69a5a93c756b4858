/*
 * Applies a confirmed permission removal to the detail screen. Every message closes the progress
 * dialog, and what 0 drops the selected row, refreshes the list and the count, and flags the
 * change.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;

class RemoveUserHandler extends Handler {

	final PostgresDbDetailFragment fragment;

	RemoveUserHandler(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();

		switch (msg.what) {
		case 0:
			
			// Relies on selectedUserIndex still pointing at the row picked in the swipe menu.
			fragment.dbAccount.getUserList().remove(
					fragment.selectedUserIndex);
			Toast.makeText(fragment.context, fragment.message,
					Toast.LENGTH_LONG).show();
			fragment.userAdapter.setUsers(fragment.dbAccount
					.getUserList());
			fragment.userAdapter.notifyDataSetChanged();

			// The count is held as a string, so it is parsed, lowered by one and written back: "3"
			// becomes "2".
			fragment.dbAccount
					.setUserCount(""
							+ (CommonUtils.parseInteger(
					fragment.dbAccount.getUserCount(), 0) - 1));
			((TextView) fragment.rootView
					.findViewById(R.id.txtPostgresDBUsersCount))
					.setText(fragment.dbAccount.getUserCount());
			fragment.changed = true;
			break;

		default:
			break;
		}
	}
}
