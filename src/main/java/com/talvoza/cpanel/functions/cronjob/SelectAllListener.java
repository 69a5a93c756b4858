/*
 * Applies the header checkbox to every row in the adapter, redraws the list, then recomputes the
 * header and bulk delete button from the adapter.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.view.View;

class SelectAllListener implements View.OnClickListener{
    final CronjobListFragment fragment;

    SelectAllListener(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.adapter.selectAll(fragment.selectAllBox.isChecked());
        fragment.adapter.notifyDataSetChanged();
        // Runs after selectAll so the header reflects the adapter's actual state, for example when
        // no row is selected.
        fragment.updateSelectionState();
    }
}
