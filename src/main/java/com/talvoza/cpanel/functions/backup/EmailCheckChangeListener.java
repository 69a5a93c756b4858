/*
 * Shows the email field holder while the email box is checked and hides it otherwise. INVISIBLE
 * keeps the holder's layout space, so the rest of the form does not shift.
 */
package com.talvoza.cpanel.functions.backup;

import android.view.View;
import android.widget.CompoundButton;

class EmailCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final GenerateBackupFragment fragment;

	EmailCheckChangeListener(GenerateBackupFragment fragment) {
		this.fragment = fragment;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			fragment.emailHolder.setVisibility(View.VISIBLE);
		} else {
			fragment.emailHolder.setVisibility(View.INVISIBLE);
		}
	}
}
