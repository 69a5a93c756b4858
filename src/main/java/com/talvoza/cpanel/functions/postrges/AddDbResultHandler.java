/*
 * Turns the create-database result into UI on the handler's thread. Every message closes the
 * progress dialog, and what 0 shows a success dialog whose buttons either close the screen or let
 * the user add another database.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

class AddDbResultHandler extends Handler {

	final PostgresCreateDbFragment fragment;

	AddDbResultHandler(PostgresCreateDbFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();
		switch (msg.what) {
		case 0:

			  AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
			  builder.setMessage(new StringBuilder().append("The database has been successfully created.").toString());
              builder.setNegativeButton("Close", (new CloseDialogListener(this)));
              builder.setPositiveButton("Add More!!", (new AddMoreListener(this)));
              builder.create().show();
				 
				
				// These flags are set only on what 0, so any other code leaves both screens
				// unflagged for reload.
				fragment.needsRefresh = true;
				DashboardFragment.reloadNeeded = true;
			break;

		default:
			break;
		}
	}
}
