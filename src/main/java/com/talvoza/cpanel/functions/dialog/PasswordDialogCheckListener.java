/*
 * Switches the password field between masked and plain text whenever the show-password box
 * changes.
 */
package com.talvoza.cpanel.functions.dialog;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordDialog dialog;
	
	PasswordDialogCheckListener(PasswordDialog d) {
		this.dialog = d;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			dialog.passwordField
					.setTransformationMethod(new PasswordTransformationMethod());
		} else {
			dialog.passwordField
					.setTransformationMethod(null);
		}
		// Moves the cursor to the end of the text, since swapping the transformation method can
		// reset its position.
		dialog.passwordField
				.setSelection(dialog.passwordField.getText()
						.length());
	}
}
