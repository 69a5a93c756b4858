/*
 * Applies the select-all checkbox to every row, then shows or hides the delete button to match.
 * The box has already toggled when onClick runs, so isChecked gives the new state.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class UserSelectAllClickListener implements View.OnClickListener {
    final MySqlUserListFragment listFragment;

    UserSelectAllClickListener(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onClick(View v) {
        listFragment.accountAdapter.setAllSelected(listFragment.selectAllBox
                .isChecked());
        listFragment.accountAdapter.notifyDataSetChanged();
        listFragment.updateSelectionState();
    }
}
