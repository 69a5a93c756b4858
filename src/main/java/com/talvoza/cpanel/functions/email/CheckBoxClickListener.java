/*
 * Row checkbox handler: the tag gives the row index (0 if it does not parse), the adapter stores
 * the checked state, and refreshSelection syncs the select-all box and delete button.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class CheckBoxClickListener implements View.OnClickListener {
    final MxListingFragment owner;

    CheckBoxClickListener(MxListingFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.itemAdapter.setItemSelected(CommonUtils.parseInteger(v.getTag().toString(), 0), ((CheckBox) v).isChecked());
        owner.refreshSelection();
        owner.itemAdapter.notifyDataSetChanged();
    }
}
