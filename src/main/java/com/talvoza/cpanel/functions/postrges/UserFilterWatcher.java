/*
 * Filters the user list as the filter text changes, and only afterTextChanged does any work. It
 * rebuilds fragment.filteredAccounts in place from allAccounts, gives it to the adapter, and
 * switches between the list and the no-account text. The fragment attaches the watcher in onResume
 * and removes it in onPause.
 */
package com.talvoza.cpanel.functions.postrges;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class UserFilterWatcher implements TextWatcher {
    final PostgresUserListFragment fragment;

    UserFilterWatcher(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before the first list load, allAccounts is null, so typing does nothing.
        if (fragment.allAccounts != null && fragment.allAccounts.getAccounts() != null) {
            // Do the filter
            fragment.filteredAccounts.getAccounts().clear();

            for (int i = 0; i < fragment.allAccounts.getAccounts().size(); i++) {
                // Matches case-insensitive substrings: typing "Ab" keeps "dbabc" and "ABtest".
                // Empty text matches every name, so clearing the filter shows all users again.
                if (fragment.allAccounts.getAccounts().get(i).getUsername().toLowerCase()
                        .contains(s.toString().toLowerCase()))
                    fragment.filteredAccounts.getAccounts().add(fragment.allAccounts.getAccounts().get(i));
            }

            // Trim if needed
            fragment.filteredAccounts.getAccounts().trimToSize();
            // Refresh list
            fragment.adapter.setUserList(fragment.filteredAccounts);
            fragment.adapter.notifyDataSetChanged();
            // Update component visibility
            if (fragment.adapter.getCount() == 0) {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                        .setVisibility(View.VISIBLE);
                // No match hides the list and shows the no-account text in its place.
                fragment.listView.setVisibility(View.GONE);
            } else {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
