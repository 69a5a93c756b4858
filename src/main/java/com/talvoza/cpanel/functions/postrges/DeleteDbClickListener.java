/*
 * Shows a yes/no confirmation that names the database when the delete button is tapped. Yes leads
 * to the fragment's deleteDatabase, and no does nothing.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class DeleteDbClickListener implements View.OnClickListener {

	final PostgresDbDetailFragment fragment;

	DeleteDbClickListener(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
		alert.setTitle(R.string.are_you_sure_);
		alert.setMessage(fragment.getString(R.string.delete_database_) + " '"
				+ fragment.dbAccount.getDbName() + "'");
		// Both listeners keep this object so they can reach the fragment through its field.
		alert.setPositiveButton(R.string.yes, (new DeleteDbConfirmListener(this)));
		alert.setNegativeButton(R.string.no, (new DeleteDbCancelListener(this)));
		alert.create().show();
	}

}
