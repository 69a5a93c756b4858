/*
 * Applies the select-all box state to every adapter row, redraws the list, and lets the fragment
 * update its selection controls.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class SubdomainSelectAllClickListener implements View.OnClickListener {

    final SubDomainListFragment fragment;

    SubdomainSelectAllClickListener(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The box has already toggled when the click is delivered, so isChecked holds the new
        // state.
        this.fragment.adapter.setAllSelected(this.fragment.selectAllBox.isChecked());
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.updateSelectionViews();
    }
}
