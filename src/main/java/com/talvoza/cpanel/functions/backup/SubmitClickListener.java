/*
 * Validates the optional email before starting the backup. With the box checked, empty or
 * malformed input sets an error on the field, focuses it and stops. Otherwise, or with the box
 * unchecked, startBackup runs.
 */
package com.talvoza.cpanel.functions.backup;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

class SubmitClickListener implements View.OnClickListener {
	final GenerateBackupFragment fragment;

	SubmitClickListener(GenerateBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.emailCheckBox.isChecked()) {

			if (TextUtils.isEmpty(fragment.emailEdit.getText().toString()
					.trim())) {
				fragment.emailEdit
						.setError(fragment.getActivity().getString(R.string.email_cannot_be_empty));
				fragment.focusView(fragment.emailEdit);
				return;
			} else {
				// The pattern is matched against the untrimmed text, so input with a leading or
				// trailing space fails here, even though startBackup would trim it.
				if (!Patterns.EMAIL_ADDRESS.matcher(
						fragment.emailEdit.getText().toString())
						.matches()) {
					fragment.emailEdit
							.setError(fragment.getString(R.string.invalid_email_address));
					fragment.focusView(fragment.emailEdit);
					return;
				}
			}
		}
		fragment.startBackup();
	}

}
