/*
 * Handles the password-change result. The progress dialog is dismissed for any message, and only
 * code 0 shows fragment.resultMessage; the account data and ftpChanged are left unchanged.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PasswordResultHandler extends Handler {

	final FtpAccountDetailFragment fragment;
	
	PasswordResultHandler(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.loading.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
