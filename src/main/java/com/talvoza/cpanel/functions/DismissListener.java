/*
 * Holds the AccountSelectListener that attached it to the password dialog; dismissing the dialog
 * runs no code here.
 */
package com.talvoza.cpanel.functions;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener{
	final AccountSelectListener selectListener;
	DismissListener(AccountSelectListener selectListener){
		this.selectListener= selectListener;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
