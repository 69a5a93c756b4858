/*
 * Gives each list row a swipe menu with one delete item built by CommonUtils.
 * ForwarderMenuItemClickListener, set next to it in ForwarderListingFragment, handles the click.
 */
package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class ForwarderMenuCreator implements SwipeMenuCreator {
    final ForwarderListingFragment fragment;

    ForwarderMenuCreator(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
    }
}
