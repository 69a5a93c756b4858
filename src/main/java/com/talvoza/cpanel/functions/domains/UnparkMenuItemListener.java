/*
 * Maps a tap on a swipe menu item to an unpark confirmation for that row.
 */
package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.functions.domains.model.ParkDomain;

class UnparkMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
	final ParkDomainListFragment fragment;

	UnparkMenuItemListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		ParkDomain parkDomain;
		switch (index) {
		case 0:
			// position indexes the list the adapter shows. It is read from filteredDomains while
			// that list holds entries, and from the full list otherwise. For example, with filter
			// matches [b, d], position 1 means d.
			if (fragment.filteredDomains.getParkedDomains() != null && fragment.filteredDomains.getParkedDomains().size() > 0) {
				parkDomain = fragment.filteredDomains.getParkedDomains().get(position);
			} else {
				parkDomain = fragment.domains.getParkedDomains().get(position);
			}
			fragment.confirmUnpark(parkDomain.getDomain());
			break;
		}
	}
}
