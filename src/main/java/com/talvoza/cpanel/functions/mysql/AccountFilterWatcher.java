/*
 * Filters the shown MySQL user list as the user types. On each text change it rebuilds the
 * fragment's filteredAccounts from allAccounts by case-insensitive substring match on the username
 * and hands that list to the shared adapter. When nothing matches, it swaps the list view for the
 * no-account message. It reads and writes the fragment's fields directly, and the fragment
 * attaches it only between onResume and onPause.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvoza.cpanel.R;

class AccountFilterWatcher implements TextWatcher {
    final MySqlUserListFragment listFragment;

    AccountFilterWatcher(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before the first load finishes there is nothing to filter, so the text change is
        // ignored.
        if (listFragment.allAccounts == null
                || listFragment.allAccounts.getUserAccounts() == null) {
            return;
        }
        // The list object is reused, so it is emptied in place before refilling.
        listFragment.filteredAccounts.getUserAccounts().clear();
        for (int accountCount = 0; accountCount < listFragment.allAccounts
                .getUserAccounts().size(); accountCount++) {
            // Both sides are lowercased, so "ad" matches "Admin_db"; an empty filter matches every
            // username and copies the whole list.
            if (listFragment.allAccounts.getUserAccounts()
                    .get(accountCount).getUsername().toLowerCase()
                    .contains(s.toString().toLowerCase())) {
                listFragment.filteredAccounts.getUserAccounts().add(
                        listFragment.allAccounts.getUserAccounts().get(
                                accountCount));
            }

        }
        listFragment.filteredAccounts.getUserAccounts().trimToSize();
        // The adapter is pointed at the filtered list even when it is empty, so the count check
        // below sees 0 and shows the message.
        listFragment.accountAdapter.setUsers(listFragment.filteredAccounts);
        listFragment.accountAdapter.notifyDataSetChanged();

        if (listFragment.accountAdapter.getCount() == 0) {
            listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)
                    .setVisibility(View.VISIBLE);
            listFragment.accountListView.setVisibility(View.GONE);
        } else {
            listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)
                    .setVisibility(View.GONE);
            listFragment.accountListView.setVisibility(View.VISIBLE);
        }
    }
}
