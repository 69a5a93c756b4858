/*
 * Receives the outcome of the delete request. It dismisses the progress dialog for every message,
 * and only on code 0 does it toast the result, flag the list as changed and leave the detail
 * screen.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DetailDeleteResultHandler extends Handler {
	
	final FtpAccountDetailFragment fragment;
	
	DetailDeleteResultHandler(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loading.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();
			fragment.ftpChanged = true;
			// Leaving detaches the fragment, whose onDetach then refreshes the account list
			// because ftpChanged was just set.
			fragment.getFragmentManager().popBackStack();
			break;
		}
	}
}
