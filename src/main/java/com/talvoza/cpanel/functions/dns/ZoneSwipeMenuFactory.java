package com.talvoza.cpanel.functions.dns;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

/**
 * ZoneSwipeMenuFactory implements SwipeMenuCreator to create and customize swipe menu
 * of each item in the DNS listing
 * 
 * 
 * @see SwipeMenuCreator
 */
class ZoneSwipeMenuFactory implements SwipeMenuCreator {
	final DnsZoneListFragment owner;
	
	ZoneSwipeMenuFactory(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Every row gets the same single item, so its index is always 0, which ZoneMenuItemListener's
	 * case 0 relies on.
	 */
	@Override
	public void create(SwipeMenu menu) {
		menu.addMenuItem(CommonUtils.createDeleteSwipeItem(owner.context));
	}
};
