/*
 * Gives every row of the swipe list a single delete item, which is why MenuItemClickListener acts
 * only on menu index 0.
 */
package com.talvoza.cpanel.functions.ror;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class MenuCreator implements SwipeMenuCreator {
    final RoRListFragment listFragment;

    MenuCreator(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(listFragment.context));
    }
}
