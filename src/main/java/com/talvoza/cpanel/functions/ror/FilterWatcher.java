/*
 * Filters the listing as the user types: afterTextChanged refills filteredItems with the allItems
 * entries whose name contains the text, hands that list to the adapter and shows the no-results
 * label when nothing matches.
 */
package com.talvoza.cpanel.functions.ror;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class FilterWatcher implements TextWatcher {
    final RoRListFragment listFragment;

    FilterWatcher(RoRListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before a listing is stored allItems is null, and typing changes nothing.
        if (listFragment.allItems != null && listFragment.allItems.getItems() != null) {
            // Cleared and refilled in place, so an adapter already holding this object keeps
            // seeing the same list.
            listFragment.filteredItems.getItems().clear();

            for (int i = 0; i < listFragment.allItems.getItems().size(); i++) {

                // Case-sensitive substring test: "blo" matches "blog" but not "Blog", and empty
                // text matches every name.
                if (listFragment.allItems.getItems().get(i).getName().contains(s.toString())) {
                    listFragment.filteredItems.getItems().add(listFragment.allItems.getItems().get(i));
                }
            }
            listFragment.filteredItems.getItems().trimToSize();
            listFragment.adapter.setItemList(listFragment.filteredItems);
            listFragment.adapter.notifyDataSetChanged();
            if (listFragment.adapter.getCount() == 0) {
                ((TextView) listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                listFragment.menuListView.setVisibility(View.GONE);
            } else {
                ((TextView) listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                listFragment.menuListView.setVisibility(View.VISIBLE);
            }
        }
    }
}
