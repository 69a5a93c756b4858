/*
 * Builds each row's swipe menu with a single item from CommonUtils.createDeleteSwipeItem. That
 * item is index 0, which UserMenuItemClickListener treats as delete.
 */
package com.talvoza.cpanel.functions.postrges;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class UserSwipeMenuCreator implements SwipeMenuCreator {
    final PostgresUserListFragment fragment;

    UserSwipeMenuCreator(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
    }

}
