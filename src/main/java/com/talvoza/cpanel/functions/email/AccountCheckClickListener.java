/*
 * Mirrors a row checkbox click into the account list's selection: the adapter's selected flag for
 * that row is set, the fragment recomputes its select-all box and delete icon, then the list
 * redraws.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class AccountCheckClickListener implements View.OnClickListener{
    final EmailAccountListFragment owner;

    AccountCheckClickListener(EmailAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The checkbox tag holds the row position
        int pos = CommonUtils.parseInteger(v.getTag().toString(), 0);
        owner.accountAdapter.setItemSelected(pos, ((CheckBox)v).isChecked());
        owner.updateSelection();
        owner.accountAdapter.notifyDataSetChanged();
    }
}
