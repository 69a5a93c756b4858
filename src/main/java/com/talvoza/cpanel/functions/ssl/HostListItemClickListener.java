/*
 * Opens CsrDetailFragment for the tapped host, passing its name under the "host" argument. It is
 * added over the list with slide animations and a back-stack entry named after CsrDetailFragment.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

class HostListItemClickListener implements AdapterView.OnItemClickListener {

    final CsrListingFragment owner;

    HostListItemClickListener(CsrListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, final View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // Position refers to filteredItems once a filter has produced matches. When that list is
        // null or empty, it indexes allItems, the list the adapter is first built on.
        if (owner.filteredItems != null && owner.filteredItems.size() > 0) {
            bundle.putString("host", owner.filteredItems.get(position));
        } else {
            bundle.putString("host", owner.allItems.get(position));
        }
        Fragment fragment = new CsrDetailFragment();
        fragment.setArguments(bundle);
        android.support.v4.app.FragmentTransaction ft = owner.getFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        ft.add(R.id.content_frame, fragment).addToBackStack(
                CsrDetailFragment.class.getCanonicalName());
        ft.commit();

        return;
    }
}
