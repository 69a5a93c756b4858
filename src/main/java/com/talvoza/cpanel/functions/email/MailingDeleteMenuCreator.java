package com.talvoza.cpanel.functions.email;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

/**
 * Gives every row a swipe menu with a single delete item. That item arrives as index 0 in
 * MailingDeleteMenuItemClickListener.
 */
class MailingDeleteMenuCreator implements SwipeMenuCreator {
	final MailingListFragment fragment;

	MailingDeleteMenuCreator(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void create(SwipeMenu menu) {
		menu.addMenuItem(CommonUtils.createDeleteSwipeItem(this.fragment
				.context));
	}
}
