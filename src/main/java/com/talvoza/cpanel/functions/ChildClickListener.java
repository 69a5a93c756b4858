/*
 * Opens a submenu item: hides the keyboard and toggles the drawer, then loads the function named
 * by the tag of the child at childPosition in the group at groupPosition of the activity's
 * navigation data. Returning true marks the click handled.
 */
package com.talvoza.cpanel.functions;

import android.view.View;
import android.widget.ExpandableListView;

import com.talvoza.cpanel.functions.menu.MenuGroup;
import com.talvoza.cpanel.functions.menu.MenuSubItem;

 class ChildClickListener implements ExpandableListView.OnChildClickListener{
	final HomeScreenActivity activity;
	ChildClickListener(HomeScreenActivity _activity){
		activity = _activity;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
	                             int groupPosition, int childPosition, long id) {
		activity.hideKeyboardAndToggleDrawer();
		activity.loadFunction(((MenuSubItem) ((MenuGroup) activity.navigationData.getMenus().get(groupPosition)).getSubItems().get(childPosition)).getTag());
		return true;
	}
}
