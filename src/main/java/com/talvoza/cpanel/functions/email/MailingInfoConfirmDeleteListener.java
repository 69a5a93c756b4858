/*
 * Positive-button listener for the mailing-list delete confirmation; it starts the deletion
 * through the fragment held by its MailingInfoDeleteClickListener.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class MailingInfoConfirmDeleteListener implements DialogInterface.OnClickListener{
	
	final MailingInfoDeleteClickListener parent;
	
	MailingInfoConfirmDeleteListener(MailingInfoDeleteClickListener parent){
		this.parent=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.deleteList();		
	}

}
