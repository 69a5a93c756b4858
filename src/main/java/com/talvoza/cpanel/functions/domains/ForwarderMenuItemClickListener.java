/*
 * Handles the swipe menu on a forwarder row. Button index 0 asks the fragment to confirm deleting
 * the forwarder at that position, and other indices do nothing.
 */
package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class ForwarderMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final ForwarderListingFragment fragment;

    ForwarderMenuItemClickListener(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // The position is resolved against the filtered list when it has entries,
                // otherwise against the full accounts list. This matches the source choice made by
                // DeleteSelectedClickListener.
                if (fragment.filteredAccounts.getForwarders() != null && fragment.filteredAccounts.getForwarders().size() > 0) {
                    if (fragment.isDomainListing) {
                        // Domain forwarders pass plain dest and forward values, and email
                        // forwarders the html_ variants. These are the fields
                        // DeleteConfirmListener puts into its delete paths.
                        fragment.confirmDelete(fragment.filteredAccounts.getForwarders().get(position).getDest(),
                                fragment.filteredAccounts.getForwarders().get(position).getForward());
                    } else {
                        fragment.confirmDelete(fragment.filteredAccounts.getForwarders().get(position).getHtml_dest(),
                                fragment.filteredAccounts.getForwarders().get(position).getHtml_forward());
                    }

                } else {
                    if (fragment.isDomainListing) {
                        fragment.confirmDelete(fragment.accounts.getForwarders().get(position).getDest(),
                                fragment.accounts.getForwarders().get(position).getForward());
                    } else {
                        fragment.confirmDelete(fragment.accounts.getForwarders().get(position).getHtml_dest(),
                                fragment.accounts.getForwarders().get(position).getHtml_forward());
                    }
                }
                break;
        }
    }
}
