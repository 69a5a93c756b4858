/*
 * Runs on the UI thread once the account list has been loaded into the fragment's allAccounts and
 * message 0 is sent. It sorts the accounts, builds a fresh adapter over them and picks which views
 * to show. Other message codes are ignored.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.adapter.UserAccountsAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcctList;

import java.util.Collections;

class AccountListHandler extends Handler {
    final MySqlUserListFragment listFragment;

    AccountListHandler(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // The select-all box stays hidden unless the list turns out to have rows.
                listFragment.selectAllBox.setVisibility(View.INVISIBLE);

                // MySqlUserAcctList is passed as the comparator, so the order comes from its
                // compare method; sorting allAccounts in place also fixes the positions later used
                // by the tap and delete listeners.
                Collections.sort(
                        listFragment.allAccounts.getUserAccounts(),
                        new MySqlUserAcctList());

                // The adapter wraps allAccounts itself and gets the row checkbox listener, so row
                // selections flow to SelectAccountListener.
                listFragment.accountAdapter = new UserAccountsAdapter(
                        listFragment.context, listFragment.allAccounts,
                        listFragment.selectAccountListener);

                if (listFragment.accountAdapter != null) {
                    // The flipper first shows child 3 with the list; an empty result then switches
                    // it to child 1, shows the no-account message and hides the filter.
                    listFragment.viewFlipper.setDisplayedChild(3);
                    listFragment.accountAdapter.notifyDataSetChanged();
                    listFragment.accountListView
                            .setAdapter(listFragment.accountAdapter);
                    if (listFragment.accountAdapter.getCount() == 0) {
                        listFragment.viewFlipper.setDisplayedChild(1);
                        listFragment.rootView.findViewById(
                                R.id.txtErrorNoAccountFound).setVisibility(
                                View.VISIBLE);
                        listFragment.accountListView
                                .setVisibility(View.GONE);
                        listFragment.filterHolder.setVisibility(View.GONE);
                    } else {
                        listFragment.rootView.findViewById(
                                R.id.txtErrorNoAccountFound).setVisibility(
                                View.GONE);
                        listFragment.accountListView
                                .setVisibility(View.VISIBLE);
                        listFragment.filterHolder.setVisibility(View.VISIBLE);
                        listFragment.selectAllBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    listFragment.viewFlipper.setDisplayedChild(2);
                    listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)
                            .setVisibility(View.VISIBLE);
                    listFragment.accountListView.setVisibility(View.GONE);
                    listFragment.filterHolder.setVisibility(View.GONE);
                }
                break;
        }
    }
}
