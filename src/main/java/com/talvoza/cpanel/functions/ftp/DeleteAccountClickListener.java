/*
 * Shows a confirmation dialog for deleting the fragment's FTP account, naming its server login.
 * Each of the three buttons gets a listener holding this object, so the listener can reach the
 * fragment.
 */
package com.talvoza.cpanel.functions.ftp;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * An OnClickListener that attempts to delete an account after confirmation
 */
class DeleteAccountClickListener implements View.OnClickListener {
	final FtpAccountDetailFragment fragment;
	
	DeleteAccountClickListener(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		builder.setTitle(R.string.are_you_sure_);
		builder.setMessage(fragment.getString(R.string.delete_ftp_account) + " '"
				+ fragment.acct.getServerLogin() + "'");
		// Positive deletes only the account and neutral also destroys its files; these reach
		// deleteAccount as false and true.
		builder.setPositiveButton("Account Only",
				new DetailDeleteAccountOnlyListener(this));
		builder.setNeutralButton("Account & Files",
				new DetailDeleteAccountAndFilesListener(this));
		builder.setNegativeButton(R.string.no,
				new DeleteCancelListener(this));
		builder.create().show();

	}

}
