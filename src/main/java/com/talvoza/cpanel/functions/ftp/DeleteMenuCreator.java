/*
 * Builds the swipe menu for a row of the FTP account list with a single delete item, so
 * DeleteMenuItemListener only ever receives menu index 0.
 */
package com.talvoza.cpanel.functions.ftp;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

 class DeleteMenuCreator implements SwipeMenuCreator {

    final FtpAccountListFragment owner;

    DeleteMenuCreator(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(owner.context));
    }

}
