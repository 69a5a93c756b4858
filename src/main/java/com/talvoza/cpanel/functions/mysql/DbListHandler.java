/*
 * Builds the database list view after a listing succeeds. For message 0, it sorts allAccounts and
 * wraps them in a new DbAccountsAdapter with the fragment's shared checkbox listener. It then
 * picks the flipper child and the visible views based on whether any database came back.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.adapter.DbAccountsAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcctList;

import java.util.Collections;

class DbListHandler extends Handler {
    final MySqlDbListFragment fragment;

    DbListHandler(MySqlDbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // Select-all stays hidden during the rebuild. It is shown again only when there
                // are rows.
                fragment.selectAllBox.setVisibility(View.INVISIBLE);
                // MySqlDBAcctList also serves as the Comparator that orders the accounts.
                Collections.sort(fragment.allAccounts.getDbAccounts(), new MySqlDBAcctList());
                fragment.adapter = new DbAccountsAdapter(fragment.context, fragment.allAccounts, fragment.itemCheckListener);
                if (fragment.adapter != null) {
                    // Shows the list child (3) first. An empty result then switches to child 1.
                    fragment.flipper.setDisplayedChild(fragment.FLIPPER_LIST);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                    // An empty result shows flipper child 1 and the no-account message, and hides
                    // the list and the filter box.
                    if (fragment.adapter.getCount() == 0) {
                        fragment.flipper.setDisplayedChild(fragment.FLIPPER_EMPTY);
                        fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                        fragment.filterHolder.setVisibility(View.GONE);
                    } else {
                        // A non-empty result shows the list, the filter box and select-all, and
                        // hides the message.
                        fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.filterHolder.setVisibility(View.VISIBLE);
                        fragment.selectAllBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.flipper.setDisplayedChild(fragment.FLIPPER_ERROR);
                    fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }
                break;
        }
    }
}
