/*
 * Opens RoRDetailFragment for a tapped row, passing the item in its arguments under the key
 * "item". The position maps into filteredItems when it has entries and into allItems otherwise,
 * and the fragment is added over the list with a back-stack entry.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.EmailAccountDetailFragment;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final RoRListFragment listFragment;

    ItemClickListener(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        if (listFragment.filteredItems.getItems() != null && listFragment.filteredItems.getItems().size() > 0) {
            bundle.putSerializable("item", listFragment.filteredItems.getItems().get(position));
        } else {
            bundle.putSerializable("item", listFragment.allItems.getItems().get(position));
        }
        RoRDetailFragment detailFragment = new RoRDetailFragment();
        detailFragment.setArguments(bundle);
        FragmentTransaction supportFragmentTransaction = listFragment.getFragmentManager().beginTransaction();
        supportFragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        // The back-stack entry is named with EmailAccountDetailFragment's canonical name, so
        // popping by name must use that string.
        supportFragmentTransaction.add(R.id.content_frame, detailFragment).addToBackStack(EmailAccountDetailFragment.class.getCanonicalName());
        supportFragmentTransaction.commit();
    }
}
