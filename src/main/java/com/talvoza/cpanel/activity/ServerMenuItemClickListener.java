/*
 * Handles taps on a row's swipe menu. Index 0 opens the row's account on page 1 of the hosting
 * activity for editing. Index 1 stores the row in the fragment's selectedAccount and asks the user
 * to confirm the delete.
 */
package com.talvoza.cpanel.activity;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Logger;

class ServerMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final ServerListFragment fragment;
	
	ServerMenuItemClickListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// The position is looked up in the filtered list when it has entries, otherwise in the
			// full accounts list.
			Logger.logError("edit");
			((HomeScreenSlideActivity)fragment.getActivity()).selectPage(1, (fragment.filteredAccounts != null && fragment.filteredAccounts.size() > 0 ? fragment.filteredAccounts : fragment.accounts).get(position));
			break;
		case 1:
			// This uses the same list choice as the edit case. For example, position 2 with three
			// filtered entries picks the third filtered account, not the third of all accounts.
			if (fragment.filteredAccounts != null
					&& fragment.filteredAccounts.size() > 0) {
				fragment.selectedAccount = fragment.filteredAccounts.get(position);
			} else {
				fragment.selectedAccount = fragment.accounts.get(position);
			}
			Logger.logError("delete");
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
			builder.setTitle(R.string.are_you_sure_);
			// The message names the server's domain. Yes sends the delete through
			// SingleDeleteConfirmListener, and No does nothing.
			builder.setMessage("Delete '" + fragment.selectedAccount.getDomain() + "' server");
			builder.setPositiveButton("Yes", new SingleDeleteConfirmListener(this));
			builder.setNegativeButton("No", new CancelSingleDeleteListener(this));
			builder.create().show();
			break;
        default:
        	break;
        }
		
	}
}
