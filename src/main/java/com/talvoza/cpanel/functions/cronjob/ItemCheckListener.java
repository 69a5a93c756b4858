/*
 * Handles a row checkbox click: it reads the row position from the view tag, records the checked
 * state in the adapter, then updates the header checkbox and the bulk delete button.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class ItemCheckListener implements View.OnClickListener {
    final CronjobListFragment fragment;

    ItemCheckListener(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // The position is read back from the tag text, with 0 passed as the fallback value.
        int position = CommonUtils.parseInteger(v.getTag().toString(), 0);
        /* Needed to any operations required by deleting */
        fragment.adapter.setItemSelected(position, ((CheckBox) v).isChecked());
        fragment.updateSelectionState();
        fragment.adapter.notifyDataSetChanged();
    }
}
