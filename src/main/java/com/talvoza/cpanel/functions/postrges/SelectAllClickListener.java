/*
 * Applies the select-all box to every row. A CheckBox toggles its state before this listener runs,
 * so isChecked is the new value. That value goes to the adapter before the list redraws and the
 * delete button is shown or hidden.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final PostgresUserListFragment fragment;

    SelectAllClickListener(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.adapter.setAllSelected(fragment.selectAllCheckBox.isChecked());
        // Reset the adapter
        fragment.adapter.notifyDataSetChanged();
        // Update selection buttons
        fragment.refreshSelection();
    }
}
