/*
 * Applies a row checkbox click to the adapter's selection, using the position held in the
 * checkbox's tag.
 */
package com.talvoza.cpanel.functions.ror;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class RowCheckListener implements View.OnClickListener {
    final RoRListFragment listFragment;

    RowCheckListener(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = CommonUtils.parseInteger(v.getTag().toString(), 0);

        listFragment.adapter.setSelected(position, ((CheckBox) v).isChecked());
        // refreshSelection must follow setSelected so the select-all box and delete icon see the
        // new state.
        listFragment.refreshSelection();
        listFragment.adapter.notifyDataSetChanged();
    }
}
