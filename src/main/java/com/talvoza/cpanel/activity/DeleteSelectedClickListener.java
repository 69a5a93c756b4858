/*
 * Asks the user to confirm before the checked servers in the list fragment are deleted. Yes hands
 * off to MultipleDeleteConfirmListener and No hands off to CancelMultipleDeleteListener.
 */
package com.talvoza.cpanel.activity;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class DeleteSelectedClickListener implements View.OnClickListener {
	final ServerListFragment fragment;
	
	DeleteSelectedClickListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		builder.setTitle(R.string.are_you_sure_);
		builder.setMessage("Delete selected server");
		// Both button listeners receive this object so they can reach its fragment and the
		// fragment's account lists.
		builder.setPositiveButton("Yes", new MultipleDeleteConfirmListener(this));
		builder.setNegativeButton("No", new CancelMultipleDeleteListener(this));
		builder.create().show();
	}
}
