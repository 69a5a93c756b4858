/*
 * Builds the swipe menu for each search-result row from a single delete item created by
 * CommonUtils.
 */
package com.talvoza.cpanel.functions.filemanager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talvoza.cpanel.common.CommonUtils;

class SwipeMenuCreatorImpl implements SwipeMenuCreator {
	final FileManagerSearchFragment manager;

	SwipeMenuCreatorImpl(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void create(SwipeMenu menu) {
		// A single item is added, so it sits at index 0, which is the only index that
		// SearchDeleteMenuItemClickListener handles.
		SwipeMenuItem openItem2 = CommonUtils
				.createDeleteSwipeItem(manager.hostContext);
		menu.addMenuItem(openItem2);
	}
}
