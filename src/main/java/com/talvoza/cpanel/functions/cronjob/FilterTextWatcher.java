package com.talvoza.cpanel.functions.cronjob;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

/**
 * listener for cron job items filtering
 */
class FilterTextWatcher implements TextWatcher {
    final CronjobListFragment fragment;

    FilterTextWatcher(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Matching is a case-sensitive substring test on the command, so "php" keeps "/usr/bin/php
     * run.sh" but not "PHP". An empty text keeps every row.
     */
    @Override
    public void afterTextChanged(Editable s) {
        /* First check if cron job list is loaded.. */
        if (fragment.items != null && fragment.items.getItems() != null) {
            /* Reset filteredItems again */
            fragment.filteredItems.getItems().clear();
            for (int i = 0; i < fragment.items.getItems().size(); i++) {
                if (fragment.items.getItems().get(i).getCommand().contains(s.toString())) {
                    fragment.filteredItems.getItems().add(fragment.items.getItems().get(i));
                }
            }
            fragment.filteredItems.getItems().trimToSize();
            /* Now filteredItems list contains all needed rows, set the new filtered list to the adapter */
            fragment.adapter.setCronjobList(fragment.filteredItems);
            fragment.adapter.notifyDataSetChanged();
            /* Check if filtered list is empty */
            if (fragment.adapter.getCount() == 0) {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
