/*
 * Copies one row checkbox into the adapter. The view's tag holds the row index, read with
 * CommonUtils.parseInteger with 0 given as default, and the fragment's selection state is updated
 * before the list redraws.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class ForwarderCheckListener implements CheckBox.OnClickListener {

    final ForwarderListingFragment fragment;


    ForwarderCheckListener(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int index = CommonUtils.parseInteger(v.getTag().toString(), 0);
        fragment.adapter.setItemSelected(index, ((CheckBox) v).isChecked());
        fragment.updateSelectionState();

        fragment.adapter.notifyDataSetChanged();
    }
}
