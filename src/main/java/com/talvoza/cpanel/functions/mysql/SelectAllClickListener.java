/*
 * Applies the select-all checkbox to every database row, redraws the list, then calls the
 * fragment's updateSelectionState.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final MySqlDbListFragment owner;

    SelectAllClickListener(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.setAllSelected(owner.selectAllBox.isChecked());
        owner.adapter.notifyDataSetChanged();
        owner.updateSelectionState();
    }
}
