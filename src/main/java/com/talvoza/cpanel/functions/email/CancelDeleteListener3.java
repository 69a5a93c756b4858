package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class CancelDeleteListener3 implements DialogInterface.OnClickListener {

	final DeleteMenuItemClickListener2 listener;

	CancelDeleteListener3(DeleteMenuItemClickListener2 parent) {
		this.listener = parent;
	}

	/**
	 * Left empty: an AlertDialog button closes the dialog by itself.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
