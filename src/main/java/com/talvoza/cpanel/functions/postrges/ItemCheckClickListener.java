/*
 * Handles a click on a row's check box. The check box tag holds the row's position, and that
 * adapter item is marked selected or not. refreshSelection then updates the select-all box and
 * delete button, and the list redraws.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class ItemCheckClickListener implements View.OnClickListener {

    final PostgresUserListFragment fragment;

    ItemCheckClickListener(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void onClick(View v) {
        // The check box tag holds the item position
        int itemAdapterIndex = CommonUtils.parseInteger(v.getTag().toString(), 0);
        // The selection must be stored before refreshSelection, which reads isAllSelected and
        // isAnySelected from the adapter.
        fragment.adapter.setSelected(itemAdapterIndex, ((CheckBox) v).isChecked());
        // Update selection buttons
        fragment.refreshSelection();
        // Reset the adapter
        fragment.adapter.notifyDataSetChanged();
    }

}
