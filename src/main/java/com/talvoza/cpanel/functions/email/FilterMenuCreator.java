/*
 * Gives every row of the swipe list one menu item, the delete button built by CommonUtils. Its
 * index 0 is what DeleteMenuItemClickListener treats as delete.
 */
package com.talvoza.cpanel.functions.email;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class FilterMenuCreator implements SwipeMenuCreator {
  final EmailFilterListFragment fragment;

  FilterMenuCreator(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void create(SwipeMenu menu) {
    menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
  }
}
