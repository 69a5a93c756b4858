/*
 * Applies the select-all checkbox state to every row, redraws the list and then lets the fragment
 * update its selection state.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class ToggleSelectAllListener implements View.OnClickListener {
    final PostgresDbListFragment owner;

    ToggleSelectAllListener(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.setAllSelected(owner.selectAllBox.isChecked());
        //all items checkbox clicked
        owner.adapter.notifyDataSetChanged();
        // Runs after the adapter change, so the fragment sees the new flags.
        owner.updateSelectionState();
    }
}
