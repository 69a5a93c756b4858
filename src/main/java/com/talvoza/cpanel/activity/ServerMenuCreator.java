/*
 * Builds the swipe menu for each server row: the edit item at index 0 and the delete item at index
 * 1. ServerMenuItemClickListener relies on this order when it switches on the item index.
 */
package com.talvoza.cpanel.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;

class ServerMenuCreator implements SwipeMenuCreator {
	final ServerListFragment fragment;
	
	ServerMenuCreator(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void create(SwipeMenu menu) {
        // The edit item uses the edit icon on the red color resource. The delete item comes from
        // CommonUtils.createDeleteSwipeItem.
        menu.addMenuItem(CommonUtils.createSwipeItem(fragment.context, R.drawable.icn_edit_cpanel, R.color.backgoround_red));
        // create "delete" item
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
    }

}
