/*
 * Handles taps on top-level drawer entries and returns true so the list's own expand and collapse
 * does not also run. A group without sub items loads its function and becomes the selected entry.
 * A group with sub items toggles open or closed, and the activity's lastToggledGroup and the
 * adapter's expanded id track which group is open.
 */
package com.talvoza.cpanel.functions;

import android.view.View;
import android.widget.ExpandableListView;

import com.talvoza.cpanel.functions.menu.MenuGroup;

 class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HomeScreenActivity activity;
	GroupClickListener(HomeScreenActivity _activity){
		activity = _activity;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int position, long id) {
		if (!((MenuGroup) activity.navigationData.getMenus().get(position)).isHasSubItem()) {
			activity.hideKeyboardAndToggleDrawer();
			// The last group toggled is collapsed first so at most one group stays
			// open.
			activity.navigationList.collapseGroupAnimated(activity.lastToggledGroup);
			activity.navigationAdapter.setExpandedId("");
			activity.loadFunction(((MenuGroup) activity.navigationData.getMenus().get(position)).getTag());
			activity.navigationAdapter.setSelectedId(((MenuGroup) activity.navigationData.getMenus().get(position)).getTag());
			activity.navigationAdapter.notifyDataSetChanged();
		} else {
			activity.navigationList.collapseGroupAnimated(activity.lastToggledGroup);
			activity.navigationAdapter.setExpandedId("");
			// Example: with group 0 open, tapping group 2 collapses 0 above, finds 2 closed,
			// expands it and records its tag as expanded, then lastToggledGroup becomes 2.
			if (activity.navigationList.isGroupExpanded(position)) {
				activity.navigationList.collapseGroupAnimated(position);
			} else {
				activity.navigationList.expandGroupAnimated(position);
				activity.navigationAdapter.setExpandedId(((MenuGroup) activity.navigationData.getMenus().get(position)).getTag());
			}
			activity.lastToggledGroup = position;
			activity.navigationAdapter.notifyDataSetChanged();
		}

		return true;
	}
}
