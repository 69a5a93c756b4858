/*
 * Applies the select-all checkbox to every row through the adapter, redraws the list, and then
 * lets the fragment update its selection state.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final ForwarderListingFragment fragment;


    SelectAllClickListener(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.adapter.setAllSelected(fragment.selectAllCheckBox.isChecked());
        fragment.adapter.notifyDataSetChanged();
        fragment.updateSelectionState();

    }
}
