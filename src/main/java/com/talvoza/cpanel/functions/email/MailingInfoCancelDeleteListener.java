/*
 * Negative-button listener for the mailing-list delete confirmation; it does nothing, so the list
 * is kept and no request is sent.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class MailingInfoCancelDeleteListener implements DialogInterface.OnClickListener{

	final MailingInfoDeleteClickListener parent;
	
	MailingInfoCancelDeleteListener(MailingInfoDeleteClickListener parent){
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Do Nothing
	}

}
