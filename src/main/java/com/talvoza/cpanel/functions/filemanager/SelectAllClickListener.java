/*
 * Passes the select-all checkbox state to adapter.selectAll, redraws the list with
 * notifyDataSetChanged, then has the fragment refresh its selection state through
 * updateSelectionState.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

class SelectAllClickListener implements OnClickListener {
    final FileManagerListingFragment fragment;

    SelectAllClickListener(FileManagerListingFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.adapter.selectAll(this.fragment.selectAllCheckBox.isChecked());
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.updateSelectionState();
    }
}
