/*
 * Gives each swipe row one menu item, the delete item built by CommonUtils. UnparkMenuItemListener
 * treats index 0 as unpark, so this item must stay first.
 */
package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class ParkDomainMenuCreator implements SwipeMenuCreator {
	final ParkDomainListFragment fragment;

	ParkDomainMenuCreator(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
	}
}
