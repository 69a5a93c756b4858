package com.talvoza.cpanel.functions.stats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

/**
 * Opens the detail screen for the tapped row of the stats listing fragment's domain list.
 */
class StatsItemClickListener implements AdapterView.OnItemClickListener {
    final StatsListingFragment fragment;

    StatsItemClickListener(StatsListingFragment fragmentExt) {
        fragment = fragmentExt;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        Bundle bundle = new Bundle();

        // Resurect the filtered results if any!

        if (fragment.filteredItems.getAccounts() != null && fragment.filteredItems.getAccounts().size() > 0) {
            // A non-empty filtered list takes precedence, so the position is read from it. The cast
            // to Serializable fails at runtime if the account type does not implement it.
            bundle.putSerializable("item", (Serializable) fragment.filteredItems.getAccounts().get(position));
        } else {
            bundle.putSerializable("item", (Serializable) fragment.allItems.getAccounts().get(position));
        }
        // The detail fragment receives the tapped account, the screen title and the report type
        // under these three keys.
        bundle.putString("title", fragment.title);
        bundle.putInt("calltype", fragment.reportType);
        Fragment domainDetailFragment = new StatsDetailFragment();
        domainDetailFragment.setArguments(bundle);
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();

        // Custom animations apply only to operations added after this call. A pop-enter value of 0
        // means no animation.
        transaction.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left, 0, R.animator.exit_to_right);

        // Adding the transaction to the back stack lets Back return to the listing.
        transaction.add(R.id.content_frame, domainDetailFragment).addToBackStack(StatsDetailFragment.class.getCanonicalName());
        transaction.commit();

    }
}
