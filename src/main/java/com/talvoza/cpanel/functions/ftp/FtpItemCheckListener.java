/*
 * Handles a tap on a row checkbox. The row position comes from the view's tag, and a tag that is
 * not a number falls back to row 0. The adapter is updated first, then refreshSelection reads it,
 * and then the list is redrawn.
 */
package com.talvoza.cpanel.functions.ftp;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class FtpItemCheckListener implements View.OnClickListener {

    final FtpAccountListFragment owner;

    FtpItemCheckListener(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = CommonUtils.parseInteger(v.getTag().toString(), 0);
        owner.adapter.setItemSelected(position, ((CheckBox) v).isChecked());
        owner.refreshSelection();
        owner.adapter.notifyDataSetChanged();
    }

}
