package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talvoza.cpanel.common.CommonUtils;

/**
 * Each row gets exactly one swipe item, the delete button, so it arrives as index 0 in
 * AddonDeleteMenuItemClickListener.
 */
class AddonDeleteMenuCreator implements SwipeMenuCreator {

		final AddonDomainListFragment owner;

		AddonDeleteMenuCreator(AddonDomainListFragment owner) {
			this.owner = owner;
		}
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem item = CommonUtils.createDeleteSwipeItem(owner.context);
			menu.addMenuItem(item);

		}

	}
