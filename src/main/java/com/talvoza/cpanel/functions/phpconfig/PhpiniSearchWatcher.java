/*
 * Filters the PHP ini sections shown in the list as the user types in the search field. After each
 * edit it rebuilds owner.filteredList from the sections whose names contain the typed text,
 * ignoring case, and hands that list to owner.adapter. The source is owner.compactList when it has
 * items, otherwise the full owner.phpIniList. The empty-result message and the list's visibility
 * are then updated to match.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniItem;

class PhpiniSearchWatcher implements TextWatcher {
    final PhpIniListingFragment owner;

    PhpiniSearchWatcher(PhpIniListingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing happens until a list has loaded; owner.filteredList and owner.adapter must exist
        // by then.
        if (owner.phpIniList != null) {
            if (owner.phpIniList.getItems() != null) {
                // Clearing first keeps the results of one keystroke from piling onto the last.
                owner.filteredList.getItems().clear();
                // An absent or empty compactList falls back to the full list.
                if (owner.compactList == null || owner.compactList.getItems() == null || owner.compactList.getItems().size() <= 0) {
                    for (int i = 0; i < owner.phpIniList.getItems().size(); i++) {
                        // Both sides are lower-cased, so typing "Mail" matches a section named
                        // "mail function". An empty query matches every section, since every
                        // string contains "".
                        if (((PhpiniItem) owner.phpIniList.getItems().get(i)).getSection().toLowerCase().contains(editable.toString().toLowerCase()))
                            owner.filteredList.getItems().add(owner.phpIniList.getItems().get(i));

                    }
                    // Drops the spare capacity left over after the clear and the adds.
                    owner.filteredList.getItems().trimToSize();
                    // setItems only swaps the list, so notifyDataSetChanged is needed to redraw.
                    owner.adapter.setItems(owner.filteredList);
                    owner.adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < owner.compactList.getItems().size(); i++) {
                        if (((PhpiniItem) owner.compactList.getItems().get(i)).getSection().toLowerCase().contains(editable.toString().toLowerCase()))
                            owner.filteredList.getItems().add(owner.compactList.getItems().get(i));

                    }
                    owner.filteredList.getItems().trimToSize();
                    owner.adapter.setItems(owner.filteredList);
                    owner.adapter.notifyDataSetChanged();
                }
                // filterHolder is not touched here, so the search field stays visible even when
                // nothing matches.
                if (owner.adapter.getCount() == 0) {
                    ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.GONE);
                    owner.viewAllButton.setVisibility(View.GONE);
                } else {
                    ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.viewAllButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
