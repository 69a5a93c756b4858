package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

/**
 * Negative button of the delete prompt; the dialog simply closes.
 */
class CancelDeleteListener4 implements DialogInterface.OnClickListener{

	final DeleteClickListener2 parent;
	
	CancelDeleteListener4(DeleteClickListener2 parent){
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Do Nothing
	}

}
