/*
 * Narrows the stats listing to accounts whose domain contains the typed text each time the filter
 * field changes. It rebuilds the fragment's filteredItems from allItems, points the shared adapter
 * at the filtered model and switches between the list and the no-account message. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.talvoza.cpanel.functions.stats;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.stats.model.StatsAcct;

class DomainFilterWatcher implements TextWatcher {
    final StatsListingFragment fragment;

    DomainFilterWatcher(StatsListingFragment fragmentExt) {
        fragment = fragmentExt;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing happens until a load has filled allItems; past this point filteredItems and
        // adapter must already exist.
        if (fragment.allItems == null || fragment.allItems.getAccounts() == null) {
            return;
        }

        fragment.filteredItems.getAccounts().clear();
        for (int j = 0; j < fragment.allItems.getAccounts().size(); j++) {
            // The match is a case-sensitive substring test, so an empty filter keeps every account
            // and typing "Ex" skips "example.com".
            if (((StatsAcct) fragment.allItems.getAccounts().get(j)).getDomain().contains(editable.toString())) {
                fragment.filteredItems.getAccounts().add(fragment.allItems.getAccounts().get(j));
            }
        }
        fragment.filteredItems.getAccounts().trimToSize();
        fragment.adapter.setModel(fragment.filteredItems);
        fragment.adapter.notifyDataSetChanged();

        if (fragment.adapter.getCount() == 0) {
            ((TextView)fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        } else {
            ((TextView)fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        }
    }
}
