/*
 * Narrows the CSR host list as the user types. After each edit it rebuilds the owner's
 * filteredItems from allItems, gives the result to the adapter, and shows either the list or the
 * no-results text.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class HostFilterTextWatcher implements TextWatcher {

    final CsrListingFragment owner;

    HostFilterTextWatcher(CsrListingFragment owner) {
        this.owner = owner;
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
        // Edits are ignored until the host load has stored allItems.
        if (owner.allItems == null || owner.allItems == null) {
            return;
        }
        owner.filteredItems.clear();
        for (int i = 0; i < owner.allItems.size(); i++) {
            // Each host name gets a case-sensitive substring match, and an empty filter keeps
            // every host.
            if (owner.allItems.get(i).contains(s.toString())) {
                owner.filteredItems.add(owner.allItems.get(i));
            }
        }
        owner.filteredItems.trimToSize();
        // The adapter then shows filteredItems, and the item click listener reads positions from
        // that same list.
        owner.adapter.setItems(owner.filteredItems);
        owner.adapter.notifyDataSetChanged();
        if (owner.adapter.getCount() == 0) {
            ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound))
                    .setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
        } else {
            ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound))
                    .setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
        }

    }
}
