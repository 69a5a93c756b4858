/*
 * Handles the quota-change result. It dismisses the progress dialog for any message, and on code 0
 * it toasts the result, applies the new quota to the shown account and resets the quota inputs.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class QuotaResultHandler extends Handler {
	
	final FtpAccountDetailFragment fragment;
	
	QuotaResultHandler(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.loading.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();
			// A quota of 0 means unlimited
			fragment.applyQuota(((fragment.quotaEdit.getText().toString().equals("0")) ? "unlimited"
					: fragment.quotaEdit.getText().toString()));
			fragment.quotaEdit.setText("");
			// Unchecking the box also triggers UnlimitedQuotaCheckedListener, which empties the
			// field and enables it again.
			fragment.cbUnlimitedQuota.setChecked(false);
			break;
		}
	}
}
