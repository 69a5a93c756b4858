package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

/**
 * Creates and sets the swipe-menu to be used in each item of list-view.
 */
class DeleteMenuCreator implements SwipeMenuCreator {

    final SubDomainListFragment fragment;


    DeleteMenuCreator(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Adds one item to each menu, so the click listener receives index 0 for delete.
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
    }
}
