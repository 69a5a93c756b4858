/*
 * Turns a tap on a row's swipe-menu item into a delete confirmation, taking the subdomain from
 * whichever list the rows currently show.
 */
package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.functions.domains.model.SubDomain;

/**
 * Used to react to the swipe-menu operation, it initializes delete operation on a selected item.
 */
class DeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	final SubDomainListFragment fragment;


	DeleteMenuItemClickListener(SubDomainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {

		SubDomain subDomain;

		// DeleteMenuCreator adds a single item, so index 0 is the delete button and other indices
		// are ignored.
		switch (index) {

			case 0:
				// delete
				if (fragment.filteredList.getSubDomains() == null || fragment.filteredList.getSubDomains().size() <= 0) {

					// A null or empty filtered list means no filter is active, so position indexes
					// the full list.
					subDomain = (SubDomain) fragment.subDomainList.getSubDomains().get(position);

				} else {

					// While filtered, position 2 picks the third filtered entry, not the third
					// entry overall.
					subDomain = (SubDomain) fragment.filteredList.getSubDomains().get(position);

				}

				fragment.confirmDelete(subDomain.getDomain());
				break;

			default:

				break;
		}
	}
}
