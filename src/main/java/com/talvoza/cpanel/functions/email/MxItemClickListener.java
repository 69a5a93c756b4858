/*
 * Opens MxRecordFormFragment to edit the tapped MX entry, passing the entry, the fragment's
 * domainName and an empty "edit" value, which AddClickListener does not send. The form is added on
 * top of content_frame and placed on the back stack so Back returns to the list.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class MxItemClickListener implements AdapterView.OnItemClickListener {
    final MxListingFragment owner;

    MxItemClickListener(MxListingFragment fragment) {
        owner = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped position indexes filteredItems when it has entries and allItems otherwise,
        // matching what the adapter shows after filtering.
        if (owner.filteredItems.getItems() == null || owner.filteredItems.getItems().size() <= 0) {
            bundle.putSerializable("item", (Serializable) owner.allItems.getItems().get(position));
        }
        else {
            bundle.putSerializable("item", (Serializable) owner.filteredItems.getItems().get(position));
        }
        bundle.putSerializable("domain", owner.domainName);
        bundle.putSerializable("edit", "");
        Fragment fragment = new MxRecordFormFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        transaction.add(R.id.content_frame, fragment).addToBackStack(EmailAccountDetailFragment.class.getCanonicalName());
        transaction.commit();
    }
}
