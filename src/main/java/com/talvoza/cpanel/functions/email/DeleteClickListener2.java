package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class DeleteClickListener2 implements View.OnClickListener{

	final MailingInfoFragment fragment;
	
	DeleteClickListener2(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Asks for confirmation first; only the positive button calls deleteList, and the negative
		// does nothing.
		AlertDialog.Builder msgBox=new AlertDialog.Builder(fragment.context);				
		msgBox.setTitle(R.string.delete_mail_account);
		msgBox.setMessage(R.string.are_you_sure_);
		msgBox.setPositiveButton(R.string.yes, new ConfirmDeleteListener4(this));
		msgBox.setNegativeButton(R.string.no, new CancelDeleteListener4(this));
		msgBox.create().show();
	}
	
}
