/*
 * Applies the select-all checkbox to every privilege row, redraws the list, then lets
 * updateSelectAllState set the checkbox from what the adapter reports.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class PrivilegeSelectAllClickListener implements View.OnClickListener {
    final AddUserPrivilegesFragment owner;

    PrivilegeSelectAllClickListener(AddUserPrivilegesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.permissionAdapter.setAllSelected(owner.selectAllBox.isChecked());
        owner.permissionAdapter.notifyDataSetChanged();
        owner.updateSelectAllState();
    }
}
