package com.talvoza.cpanel.functions.ftp;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

/**
 * An OnClickListener that attempts to change the current account password,
 * after validating it locally
 */
class ChangePasswordClickListener implements View.OnClickListener {
	
	final FtpAccountDetailFragment fragment;
	
	ChangePasswordClickListener(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// First, check the inputs
		if (!TextUtils.isEmpty(fragment.passwordEdit.getText())) {
			// At least 8 characters are needed before a request is made; shorter input only shows
			// a toast.
			if (fragment.passwordEdit.getText().toString().length() >= 8) {
				fragment.changePassword();
			} else {
				Toast.makeText(fragment.context,
						R.string.password_length_should_be_minimum_8,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
