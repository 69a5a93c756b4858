/*
 * Handles a tap on an account row by looking up the tapped account and putting it into a Bundle
 * under "item".
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final MySqlUserListFragment listFragment;

    AccountItemClickListener(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {

        Bundle args = new Bundle();

        // The row position indexes filteredAccounts when a filter has produced entries, otherwise
        // allAccounts, matching whichever list the adapter shows.
        if (listFragment.filteredAccounts.getUserAccounts() != null
                && listFragment.filteredAccounts.getUserAccounts().size() > 0) {
            args.putSerializable("item", listFragment.filteredAccounts
                    .getUserAccounts().get(position));
        } else {
            args.putSerializable("item", listFragment.allAccounts
                    .getUserAccounts().get(position));
        }

    }
}
