package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class ConfirmDeleteListener4 implements DialogInterface.OnClickListener{
	
	final DeleteClickListener2 parent;
	
	ConfirmDeleteListener4(DeleteClickListener2 parent){
		this.parent=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirmed: starts the mailing list delete request on the fragment.
		parent.fragment.deleteList();		
	}

}
