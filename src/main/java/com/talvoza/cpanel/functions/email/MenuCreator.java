/*
 * Builds each swipe menu of the MX entry list with a single delete item, which therefore sits at
 * index 0, the index MenuItemClickListener handles.
 */
package com.talvoza.cpanel.functions.email;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class MenuCreator implements SwipeMenuCreator {
    final MxListingFragment owner;

    MenuCreator(MxListingFragment fragment) {
        owner = fragment;
    }

    public void create(SwipeMenu menu) {
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(owner.context));
    }
}
