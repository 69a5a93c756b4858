/*
 * Handles a tap on a row's checkbox. The row index comes from the view's tag, parsed with 0 as
 * fallback, so an unparsable tag selects row 0. The adapter selection is updated first, then the
 * select-all box and delete button, then the rows are redrawn.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class SelectAccountListener implements View.OnClickListener {
    final MySqlUserListFragment listFragment;

    SelectAccountListener(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onClick(View v) {
        int index = CommonUtils.parseInteger(v.getTag().toString(), 0);
        listFragment.accountAdapter.setSelected(index,
                ((CheckBox) v).isChecked());
        listFragment.updateSelectionState();
        listFragment.accountAdapter.notifyDataSetChanged();

    }
}
