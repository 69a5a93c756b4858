/*
 * Builds each user row's swipe menu with a single delete item, which DbUserMenuItemClickListener
 * receives as index 0.
 */
package com.talvoza.cpanel.functions.postrges;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class UserMenuCreator implements SwipeMenuCreator {

	final PostgresDbDetailFragment fragment;
	UserMenuCreator(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	/*Swipe Menu Creator*/
	@Override
	public void create(SwipeMenu menu) {
		// Uses the fragment's context, which onCreateView sets before this creator is attached to
		// the list.
		menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
	}
}
