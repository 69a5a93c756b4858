/*
 * Handles the delete button in a responder row's swipe menu: it resolves the row position to an
 * account and asks for confirmation in an AlertDialog whose Yes and No buttons are
 * ConfirmDeleteListener and CancelDeleteListener.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondAcct;

class DeleteMenuItemListener implements
		SwipeMenuListView.OnMenuItemClickListener {

	final AutoResponderListFragment owner;

	DeleteMenuItemListener(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		// Index 0 is the single item ResponderMenuCreator adds to each row.
		case 0:
			EmailAutoRespondAcct responder;
			// Positions refer to the filtered list while it has entries, and otherwise to the full
			// list, matching what the list view is showing.
			if (owner.filteredAccounts.getItems() != null
					&& owner.filteredAccounts.getItems().size() > 0) {
				responder = owner.filteredAccounts.getItems().get(position);
			} else {
				responder = owner.allAccounts.getItems().get(position);
			}

			AlertDialog.Builder alert = new AlertDialog.Builder(owner.context);
			alert.setTitle(R.string.are_you_sure_);
			alert.setMessage(owner.getString(R.string.delete_auto_responder)
					+ " '" + responder.getEmail() + "'");

			alert.setPositiveButton(R.string.yes,
					new ConfirmDeleteListener(this, responder));

			alert.setNegativeButton(R.string.no, new CancelDeleteListener(this));

			alert.create().show();
			break;
		}
	}
}
