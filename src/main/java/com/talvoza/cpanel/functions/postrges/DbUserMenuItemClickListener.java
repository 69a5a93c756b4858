/*
 * Reacts to a swipe-menu tap on a user row by asking for confirmation before removing that user's
 * permission on the database. A yes reaches the fragment's removeUser through
 * RemoveUserConfirmListener.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcct;

class DbUserMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener{

	final PostgresDbDetailFragment fragment;

	DbUserMenuItemClickListener(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		// Index 0 is the delete item, the only item UserMenuCreator adds; any other index does
		// nothing.
		case 0:
			PostgresUserAcct acct = (PostgresUserAcct) fragment.dbAccount
					.getUserList().get(position);
			// Stored so that RemoveUserHandler can drop the same row once the server confirms.
			fragment.selectedUserIndex = position;
			AlertDialog.Builder alert = new AlertDialog.Builder(
					fragment.context);
			alert.setTitle(R.string.are_you_sure_);
			alert.setMessage(fragment.getString(R.string.remove_permission_of_)
					+ " '" + acct.getUsername() + "'");
			alert.setPositiveButton(R.string.yes,
					(new RemoveUserConfirmListener(this, acct)));
			alert.setNegativeButton(R.string.no,
					(new RemoveUserCancelListener(this)));
			alert.create().show();
			break;
		}
		
	}
}
