/*
 * Handles the success dialog's "Close" button by popping the top entry off the fragment manager's
 * back stack.
 */
package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

class CertCloseDialogListener implements DialogInterface.OnClickListener {
	final CertSuccessHandler	parent;

	CertCloseDialogListener( CertSuccessHandler parent ) {
		this.parent = parent;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{

		parent.fragment.getFragmentManager().popBackStack();

	}
}
