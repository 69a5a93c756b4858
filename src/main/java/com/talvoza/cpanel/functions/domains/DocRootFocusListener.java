/*
 * When the watched view loses focus, overwrites dirInput with public_html/ plus the trimmed
 * domain; for example, " example.com " gives public_html/example.com, replacing anything typed
 * there before.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class DocRootFocusListener implements View.OnFocusChangeListener {
	final AddOnDomainCreateFragment fragment;

	DocRootFocusListener(AddOnDomainCreateFragment addOnDomainCreateFragment) {
		fragment = addOnDomainCreateFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			fragment.dirInput.setText("public_html/" + fragment.domainInput.getText().toString().trim());
		}
	}
}
