/*
 * Gives each swipe row one menu item, a delete button built by CommonUtils, which
 * HostMenuItemClickListener receives as index 0.
 */
package com.talvoza.cpanel.functions.mysql;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.talvoza.cpanel.common.CommonUtils;

class HostMenuCreator implements SwipeMenuCreator {

    final MysqlHostListFragment fragment;
    HostMenuCreator(MysqlHostListFragment fragment){this.fragment = fragment;}

@Override
public void create(SwipeMenu menu) {

        menu.addMenuItem(CommonUtils.createDeleteSwipeItem(fragment.context));
        }
        }
