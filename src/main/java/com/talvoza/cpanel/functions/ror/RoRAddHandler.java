/*
 * Turns RoRAddTask's success message 0 into a dialog offering Close or Add More, and marks both
 * the add fragment and the dashboard for reload.
 */
package com.talvoza.cpanel.functions.ror;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

class RoRAddHandler extends Handler
{

	final RoRAddFragment owner;
	
	RoRAddHandler(RoRAddFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		owner.progressDialog.dismiss();
		switch (message.what) {
		
		case 0:
			owner.progressDialog.dismiss();
			switch (message.what) {
			case 0:
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(owner.context);
				alertDialog.setMessage(new StringBuilder()
						.append("RoR Application added successfully!")
						.toString());
				alertDialog.setNegativeButton("Close",
						new AddCloseDialogListener(this));
				alertDialog.setPositiveButton("Add More!!",
						new AddMoreDialogListener(this));
				alertDialog.create().show();
				// RoRAddFragment.onDetach acts on this flag once Close pops the fragment.
				owner.shouldRefresh = true;
				DashboardFragment.reloadNeeded = true;
				break;

			default:
				break;
			}
			
		default:
			break;
		}
	}
}
