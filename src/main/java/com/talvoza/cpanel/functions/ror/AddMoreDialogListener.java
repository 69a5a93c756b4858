/*
 * Add More button of the add-success dialog: empties the form through clearForm so another app can
 * be entered while the screen stays open.
 */
package com.talvoza.cpanel.functions.ror;

import android.content.DialogInterface;

class AddMoreDialogListener implements DialogInterface.OnClickListener
{

	final RoRAddHandler owner;

	AddMoreDialogListener(RoRAddHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	
		owner.owner.clearForm();
	}
}
