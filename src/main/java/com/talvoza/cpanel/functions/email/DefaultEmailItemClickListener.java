/*
 * Opens a DefaultEmailCreateFragment for the tapped row of the default-email list, passing that
 * row's item as the "item" argument. The detail screen is added over the list with slide
 * animations and put on the back stack, so Back returns to the list.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class DefaultEmailItemClickListener implements AdapterView.OnItemClickListener {
    final DefaultEmailListFragment fragment;

    DefaultEmailItemClickListener(DefaultEmailListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // A non-empty filtered list means DomainFilterWatcher has pointed the adapter at it, so
        // the position indexes that list; otherwise the position indexes the full list.
        if (fragment.filteredEmails != null && fragment.filteredEmails.getItems() != null
                && fragment.filteredEmails.getItems().size() > 0) {
            bundle.putSerializable("item", (Serializable) fragment.filteredEmails.getItems().get(position));
        } else {
            bundle.putSerializable("item", (Serializable) fragment.allEmails.getItems().get(position));
        }
        Fragment detail = new DefaultEmailCreateFragment();
        detail.setArguments(bundle);

        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        transaction.add(R.id.content_frame, detail).addToBackStack(EmailAccountDetailFragment.class.getCanonicalName());
        transaction.commit();
    }
}
