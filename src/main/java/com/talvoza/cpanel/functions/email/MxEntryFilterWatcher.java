/*
 * Filters the MX entry list on each edit: entries whose getMx value contains the typed text,
 * case-sensitively, are copied from allItems into filteredItems, the adapter is switched to that
 * subset, and the no-account text and list visibility follow the match count. An empty filter
 * matches all entries. The fragment adds this watcher only between onResume and onPause.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.MxItem;

class MxEntryFilterWatcher implements TextWatcher {
    final MxListingFragment owner;

    MxEntryFilterWatcher(MxListingFragment fragment) {
        owner = fragment;
    }

    public void afterTextChanged(Editable s) {
        if (owner.allItems != null && owner.allItems.getItems() != null) {
            // With no match filteredItems stays empty, and the click and swipe handlers read an
            // empty filtered list as no filter and index allItems instead.
            owner.filteredItems.getItems().clear();
            for (int i = 0; i < owner.allItems.getItems().size(); i++) {
                if (((MxItem) owner.allItems.getItems().get(i)).getMx().contains(s.toString())) {
                    owner.filteredItems.getItems().add(owner.allItems.getItems().get(i));
                }
            }
            owner.filteredItems.getItems().trimToSize();
            owner.itemAdapter.setItems(owner.filteredItems);
            owner.itemAdapter.notifyDataSetChanged();
            if (owner.itemAdapter.getCount() == 0) {
                ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.GONE);

            }
            else {
                ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                owner.listView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
