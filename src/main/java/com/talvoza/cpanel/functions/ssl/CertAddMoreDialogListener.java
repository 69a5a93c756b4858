/*
 * Handles the success dialog's "Add More!!" button by clearing the certificate form on the
 * handler's fragment, ready for another entry.
 */
package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

class CertAddMoreDialogListener implements DialogInterface.OnClickListener {
	final CertSuccessHandler	parent;

	CertAddMoreDialogListener( CertSuccessHandler parent ) {
		this.parent = parent;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		parent.fragment.clearForm();
	}
}
