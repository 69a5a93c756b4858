/*
 * Dialog button listener that takes no action, so choosing its button leaves everything unchanged.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class CancelDialogListener implements  DialogInterface.OnClickListener{
	
	final MenuItemClickListener parent;
	
	CancelDialogListener(MenuItemClickListener parent){
		this.parent=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do Nothing			
	}

}
