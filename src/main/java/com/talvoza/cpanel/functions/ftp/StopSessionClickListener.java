/*
 * Asks the user to confirm before killing the account's active FTP session. Yes runs the
 * fragment's killSession through KillSessionConfirmListener, and no just closes the dialog.
 */
package com.talvoza.cpanel.functions.ftp;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * A listener that stops a currently active account session
 */
class StopSessionClickListener implements View.OnClickListener {
	
	final FtpAccountDetailFragment fragment;
	
	StopSessionClickListener(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		builder.setTitle(R.string.are_you_sure_);
		builder.setMessage(fragment.getString(R.string.kill_active_ftp_session_if_any_));
		// Both button listeners get this object so they can reach its fragment field.
		builder.setPositiveButton(R.string.yes, new KillSessionConfirmListener(this));
		builder.setNegativeButton(R.string.no, new KillSessionCancelListener(this));
		builder.create().show();
	}
}
