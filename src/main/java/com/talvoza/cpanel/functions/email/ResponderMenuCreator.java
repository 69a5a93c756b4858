/*
 * Builds each responder row's swipe menu with a single delete item, so the menu index 0 that
 * DeleteMenuItemListener handles is that delete item.
 */
package com.talvoza.cpanel.functions.email;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class ResponderMenuCreator implements SwipeMenuCreator {

	final AutoResponderListFragment owner;

	ResponderMenuCreator(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		menu.addMenuItem(CommonUtils.createDeleteSwipeItem(owner.context));
	}
}
