/*
 * On any message, closes the progress dialog, records that a backup was started and shows an alert
 * saying whether an email will follow. The alert's OK button, through DialogOkListener, leaves the
 * screen.
 */
package com.talvoza.cpanel.functions.backup;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.R;

class CommandsFinishedHandler extends Handler {
	final GenerateBackupFragment fragment;

	CommandsFinishedHandler(GenerateBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		fragment.progressDialog.dismiss();
		// GenerateBackupFragment.onDetach reads this flag and then asks the host activity to
		// refresh the backup list.
		fragment.backupStarted = true;
		AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
		alert.setTitle(fragment.context.getString(R.string.full_backup_inprogress));

		// With the box checked, the message ends with the entered address in parentheses followed
		// by a period.
		if (fragment.emailCheckBox.isChecked()) {
			alert.setMessage(fragment.context
					.getString(R.string.after_backup_email_msg) + " ("
					+ fragment.emailEdit.getText() + ").");
		} else {
			alert.setMessage(fragment.context
					.getString(R.string.after_backup_no_email_msg));
		}

		alert.setPositiveButton(R.string.ok, new DialogOkListener(this));

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
}
