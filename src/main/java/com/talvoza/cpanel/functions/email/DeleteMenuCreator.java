/*
 * Gives each row's swipe menu a single delete item, so index 0 is the only index
 * AccountDeleteMenuItemClickListener has to handle.
 */
package com.talvoza.cpanel.functions.email;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class DeleteMenuCreator implements SwipeMenuCreator {

	DeleteMenuCreator(EmailAccountListFragment parent) {
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void create(SwipeMenu menu) {
		menu.addMenuItem(CommonUtils.createDeleteSwipeItem(owner.context));
	}

}
