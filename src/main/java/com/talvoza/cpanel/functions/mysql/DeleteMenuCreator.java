/*
 * Gives every row of the swipe list a single delete item built by CommonUtils, which is why
 * DeleteMenuItemListener acts only on menu index 0.
 */
package com.talvoza.cpanel.functions.mysql;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class DeleteMenuCreator implements SwipeMenuCreator {
    final MySqlUserListFragment listFragment;

    DeleteMenuCreator(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void create(SwipeMenu menu) {

        menu.addMenuItem(CommonUtils
                .createDeleteSwipeItem(listFragment.context));
    }
}
