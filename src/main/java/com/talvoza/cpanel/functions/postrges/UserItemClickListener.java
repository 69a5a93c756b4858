/*
 * Row click handler that finds the clicked account and puts it in a Bundle under the key "item".
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    private final PostgresUserListFragment fragment;

    UserItemClickListener(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A non-empty filtered list is what the adapter shows, so position indexes into it. When
        // the filtered list is empty, either no filter is active and the shown list is
        // allAccounts, or the list view is hidden.
        Bundle bundle = new Bundle();
        // A filter operation occurred
        if (fragment.filteredAccounts.getAccounts() != null
                && fragment.filteredAccounts.getAccounts().size() > 0)
            bundle.putSerializable("item",
                    fragment.filteredAccounts.getAccounts().get(position));
            // No filter operation
        else
            bundle.putSerializable("item",
                    fragment.allAccounts.getAccounts().get(position));
    }
}
