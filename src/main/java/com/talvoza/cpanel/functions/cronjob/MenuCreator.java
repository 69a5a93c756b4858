/*
 * Builds each row's swipe menu with a single delete item styled by CommonUtils; its index 0 is the
 * one MenuItemClickListener reacts to.
 */
package com.talvoza.cpanel.functions.cronjob;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talvoza.cpanel.common.CommonUtils;

/**
 * Create swipe menu options
 */
class MenuCreator implements SwipeMenuCreator {
    final CronjobListFragment fragment;

    MenuCreator(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = CommonUtils.createDeleteSwipeItem(fragment.context);
        menu.addMenuItem(deleteItem);
    }
}
