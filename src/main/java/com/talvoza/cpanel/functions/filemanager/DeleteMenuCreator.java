/*
 * Gives every listing row a swipe menu with one delete item from
 * CommonUtils.createDeleteSwipeItem; being the only item, it sits at index 0, which
 * DeleteMenuItemClickListener handles as delete.
 */
package com.talvoza.cpanel.functions.filemanager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class DeleteMenuCreator implements SwipeMenuCreator {
    final FileManagerListingFragment fragment;

    DeleteMenuCreator(FileManagerListingFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
    }
}
