/*
 * Handles the delete button of MailingInfoFragment by asking for confirmation first. The dialog
 * wires Yes to MailingInfoConfirmDeleteListener, which calls deleteList, and No to
 * MailingInfoCancelDeleteListener, which does nothing.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class MailingInfoDeleteClickListener implements View.OnClickListener{

	final MailingInfoFragment fragment;
	
	MailingInfoDeleteClickListener(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder msgBox=new AlertDialog.Builder(fragment.context);				
		msgBox.setTitle(R.string.delete_mail_account);
		msgBox.setMessage(R.string.are_you_sure_);
		msgBox.setPositiveButton(R.string.yes, new MailingInfoConfirmDeleteListener(this));
		msgBox.setNegativeButton(R.string.no, new MailingInfoCancelDeleteListener(this));
		msgBox.create().show();
	}
	
}
