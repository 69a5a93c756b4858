/*
 * Shows the fetched user list when a what 0 message arrives, and ignores other values. It sorts
 * allAccounts, builds a UserAccountAdapter wired to the fragment's itemCheckListener, and attaches
 * it to the list view. It then chooses which view flipper child, filter field and select-all box
 * are visible.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.postrges.adapters.UserAccountAdapter;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcctList;

import java.util.Collections;

class UserListLoadedHandler extends Handler {
    final PostgresUserListFragment fragment;

    UserListLoadedHandler(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The select-all box is hidden first and shown again only for a non-empty list. The
            // sort uses a PostgresUserAcctList instance as the Comparator.
            case 0:
                // Reset Select All Check Box Visibility
                fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
                // Sort accounts
                Collections.sort(fragment.allAccounts.getAccounts(), new PostgresUserAcctList());
                // Create the adapter
                fragment.adapter = new UserAccountAdapter(fragment.context, fragment.allAccounts,
                        fragment.itemCheckListener);
                // Load the account listing
                if (fragment.adapter != null) {
                    // Change the view flipper child to show the listview
                    fragment.viewFlipper.setDisplayedChild(3);
                    // Attach the adapter to the list
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);

                    // Flipper children used here are 3 for the list, 1 for the empty state and 2
                    // for the error state, while reloadUsers shows child 0 for loading. Child 3 is
                    // set before the count is known and is replaced by 1 when the list is empty.
                    if (fragment.adapter.getCount() == 0) {
                        fragment.viewFlipper.setDisplayedChild(1);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                        // An empty list also hides the filter field, since there is nothing to
                        // filter.
                        fragment.filterHolder.setVisibility(View.GONE);

                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.filterHolder.setVisibility(View.VISIBLE);
                        // Show Select All Check Box Visibility
                        fragment.selectAllCheckBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Show error
                    fragment.viewFlipper.setDisplayedChild(2);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                            .setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }
                break;
        }
    }
}
