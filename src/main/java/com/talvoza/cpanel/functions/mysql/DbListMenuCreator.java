/*
 * Gives each row of the database list a swipe menu with one item, the delete item from
 * CommonUtils, which is why DbDeleteMenuClickListener treats index 0 as delete.
 */
package com.talvoza.cpanel.functions.mysql;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talvoza.cpanel.common.CommonUtils;

class DbListMenuCreator implements SwipeMenuCreator {
    final MySqlDbListFragment owner;

    DbListMenuCreator(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = CommonUtils.createDeleteSwipeItem(owner.context);
        menu.addMenuItem(deleteItem);
    }
}
