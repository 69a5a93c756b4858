/*
 * Records a row checkbox's state in the adapter. It then updates the select-all box and the delete
 * button, and redraws the list so the rows show the new selection.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class DbCheckClickListener implements View.OnClickListener {

    final MySqlDbListFragment fragment;


    DbCheckClickListener(MySqlDbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The row index comes from the checkbox's tag, with 0 passed as the fallback.
        int index = CommonUtils.parseInteger(view.getTag().toString(), 0);
        fragment.adapter.setSelected(index, ((CheckBox) view).isChecked());
        fragment.updateSelectionState();
        fragment.adapter.notifyDataSetChanged();
    }
}
