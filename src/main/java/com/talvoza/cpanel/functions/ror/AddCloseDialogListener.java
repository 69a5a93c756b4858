/*
 * Close button of the add-success dialog: pops the back stack of the handler's fragment, so its
 * onDetach runs the pending list refresh.
 */
package com.talvoza.cpanel.functions.ror;

import android.content.DialogInterface;

class AddCloseDialogListener implements DialogInterface.OnClickListener
{

	final RoRAddHandler owner;
	
	AddCloseDialogListener(RoRAddHandler owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{		
		owner.owner.getFragmentManager().popBackStack();
	}

}
