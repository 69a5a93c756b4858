/*
 * Filters the database list as the user types. After each edit, it rebuilds filteredAccounts from
 * allAccounts, gives it to the adapter, and switches between the list and the no-match message.
 * Only afterTextChanged does any work.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvoza.cpanel.R;

class DbFilterWatcher implements TextWatcher {
    final MySqlDbListFragment fragment;

    DbFilterWatcher(MySqlDbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Does nothing until a listing has filled allAccounts.
        if (fragment.allAccounts != null && fragment.allAccounts.getDbAccounts() != null) {
            fragment.filteredAccounts.getDbAccounts().clear();
            for (int i = 0; i < fragment.allAccounts.getDbAccounts().size(); i++) {
                // This is a case-sensitive substring match. Typing "shop" keeps "wp_shop1" but not
                // "Shop". Empty text matches every name.
                if ((fragment.allAccounts.getDbAccounts().get(i)).getDbName().contains(s.toString())) {
                    // The same account objects from allAccounts are added, not copies.
                    fragment.filteredAccounts.getDbAccounts().add(fragment.allAccounts.getDbAccounts().get(i));
                }
            }
            fragment.filteredAccounts.getDbAccounts().trimToSize();
            // The adapter now shows only the filtered items.
            fragment.adapter.setAccounts(fragment.filteredAccounts);
            fragment.adapter.notifyDataSetChanged();
            // With zero matches, the list is hidden and the no-account message is shown instead.
            if (fragment.adapter.getCount() == 0) {
                fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
