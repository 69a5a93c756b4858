/*
 * Selects or clears every row to match the select-all checkbox, whose checked state has already
 * toggled when the click arrives, then resyncs the delete icon.
 */
package com.talvoza.cpanel.functions.ror;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
    final RoRListFragment listFragment;

    SelectAllListener(RoRListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onClick(View v) {

        listFragment.adapter.setAllSelected(listFragment.selectAllCheckBox.isChecked());
        listFragment.adapter.notifyDataSetChanged();
        listFragment.refreshSelection();
    }
}
