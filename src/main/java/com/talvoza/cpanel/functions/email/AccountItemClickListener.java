/*
 * Opens the detail screen for a tapped email account. The account at the tapped position is passed
 * as a serializable "item" argument to a new EmailAccountDetailFragment, which is added over the
 * content frame with slide animations and a back-stack entry.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final EmailAccountListFragment owner;

    AccountItemClickListener(EmailAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position is looked up in the filtered list when it has items, otherwise in the full
        // list, matching the list the adapter is showing.
        if (owner.filteredAccounts.getItems() != null && owner.filteredAccounts.getItems().size() > 0) {
            bundle.putSerializable("item", (Serializable) owner.filteredAccounts.getItems().get(position));
        } else {
            bundle.putSerializable("item", (Serializable) owner.allAccounts.getItems().get(position));
        }
        Fragment fragment = new EmailAccountDetailFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = owner.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        // Using add rather than replace keeps the list fragment under the detail screen; the
        // back-stack entry lets Back pop it, playing exit_to_right.
        fragmentTransaction.add(R.id.content_frame, fragment).addToBackStack(EmailAccountDetailFragment.class.getCanonicalName());
        fragmentTransaction.commit();
    }
}
