/*
 * Handles the dialog's OK button. With a non-empty password it stores the remember choice in
 * AppConfig, puts the password into the dialog's copy of the account, passes that copy on and
 * dismisses the dialog. With an empty password it shows a toast and the dialog stays open.
 */
package com.talvoza.cpanel.functions.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;

class PasswordDialogOkListener implements View.OnClickListener {
	final PasswordDialog dialog;
	
	PasswordDialogOkListener(PasswordDialog d) {
		this.dialog = d;
	}
	
	@Override
	public void onClick(View view) {
		// The text is not trimmed here, so a password made only of spaces is accepted.
		if (!TextUtils.isEmpty(dialog.passwordField
				.getText())) {

			// Saving the remember password option
			AppConfig.savePassword = dialog.savePasswordBox
					.isChecked();

			dialog.credentials.setPassword(dialog.passwordField.getText()
					.toString());

			if (dialog.listener != null) {
				dialog.listener.openAccount(dialog.credentials);
			} else if (dialog.homeActivity != null) {
				dialog.homeActivity.loginAccount(dialog.credentials);
			}

			dialog.dismiss();

		} else {
			Toast.makeText(
					dialog.context,
					R.string.password_cannot_be_empty,
					Toast.LENGTH_SHORT).show();
		}
	}
}
