/*
 * Gives each Postgres database row a swipe menu with a single delete item built by CommonUtils,
 * which DeleteDbMenuItemListener receives as menu index 0.
 */
package com.talvoza.cpanel.functions.postrges;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talvoza.cpanel.common.CommonUtils;

class PostgresSwipeMenuCreator implements SwipeMenuCreator {
    final PostgresDbListFragment owner;

    PostgresSwipeMenuCreator(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = CommonUtils.createDeleteSwipeItem(owner.context);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
