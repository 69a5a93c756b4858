/*
 * Responds to a tap on a row's swipe-menu item by opening a yes/no confirmation dialog, whose Yes
 * button deletes that row's account.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailAcct;

class AccountDeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	AccountDeleteMenuItemClickListener(EmailAccountListFragment parent) {
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		// Index 0 is the single delete item that DeleteMenuCreator adds; any other index does
		// nothing.
		case 0:

			final EmailAcct item;

			// The position is looked up in the filtered accounts when that list has entries, and
			// in the full list otherwise.
			if (owner.filteredAccounts.getItems() != null
					&& owner.filteredAccounts.getItems().size() > 0) {
				item = (EmailAcct) owner.filteredAccounts.getItems().get(position);
			}
			else {
				item = (EmailAcct) owner.allAccounts.getItems().get(position);
			}

			final AlertDialog.Builder builder = new AlertDialog.Builder(
					owner.context);
			builder.setTitle(R.string.are_you_sure_);
			// The message is the localized prompt followed by the account's email in single
			// quotes.
			builder.setMessage(owner.getString(R.string.delete_mail_account)
					+ " '" + item.getEmail() + "'");
			builder.setPositiveButton(R.string.yes,
					new AccountConfirmDeleteListener(this, item));
			// The No listener receives no account because its click does nothing.
			builder.setNegativeButton(R.string.no, new AccountCancelDeleteListener(this));
			builder.create().show();
			break;
		}
	}

}
