/*
 * TextWatcher whose three callbacks are all empty, so attaching it to a text field has no effect
 * on input. It keeps a fragment reference that none of the callbacks use.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.text.Editable;
import android.text.TextWatcher;

class EmptyTextWatcher implements TextWatcher {
	final FileManagerSearchFragment manager;

	EmptyTextWatcher(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
