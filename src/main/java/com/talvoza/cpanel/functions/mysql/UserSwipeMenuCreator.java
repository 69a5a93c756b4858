/*
 * Gives every row of the database's user list a swipe menu with a single delete item, built by
 * CommonUtils from the fragment's context. The fragment's menu click listener handles the tap.
 */
package com.talvoza.cpanel.functions.mysql;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class UserSwipeMenuCreator implements SwipeMenuCreator {
    final MySqlDbDetailFragment fragment;

    UserSwipeMenuCreator(MySqlDbDetailFragment mySqlDbDetailFragment) {
        this.fragment = mySqlDbDetailFragment;
    }

    public void create(SwipeMenu menu) {
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(this.fragment.context));
    }
}
