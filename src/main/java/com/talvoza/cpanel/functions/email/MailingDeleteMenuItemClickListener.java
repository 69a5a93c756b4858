/*
 * Responds to a tap on a row's swipe menu by asking for confirmation before deleting that mailing
 * list. Only index 0 is handled. The row's item is looked up, and an AlertDialog offers Yes, which
 * calls deleteAccount through MailingConfirmDeleteListener, or No, which does nothing.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.MailingItem;

class MailingDeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final MailingListFragment fragment;

	MailingDeleteMenuItemClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		MailingItem emailitem;
		switch (index) {
		case 0:
			// When filteredList has items the adapter is showing filtered rows, so the position
			// indexes filteredList; otherwise it indexes accountList.
			if (this.fragment.filteredList.getItems() != null
					&& this.fragment.filteredList.getItems().size() > 0) {
				emailitem = (MailingItem) this.fragment.filteredList.getItems()
						.get(position);
			} else {
				emailitem = (MailingItem) this.fragment.accountList.getItems()
						.get(position);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.fragment.context);
			builder.setTitle(R.string.are_you_sure_);
			builder.setMessage(this.fragment
					.getString(R.string.delete_email_account)
					+ " '" + emailitem.getList() + "'");
			builder.setPositiveButton(R.string.yes,
					new MailingConfirmDeleteListener(this,
							emailitem));
			builder.setNegativeButton(R.string.no,
					new MailingCancelDeleteListener(this));
			builder.create().show();
		default:
			return;
		}
	}
}
