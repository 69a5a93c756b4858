/*
 * Removes the action at the index stored in the clicked icon's tag and redraws the action list.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

import com.talvoza.cpanel.common.CommonUtils;

class DeleteActionClickListener implements View.OnClickListener {
    final CreateEmailFilterFragment owner;

    DeleteActionClickListener(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    public void onClick(View v) {
        int index = CommonUtils.parseInteger(v.getTag().toString(), 0);
        // Vector.remove(int) shifts later actions down by one, so the redraw must follow to retag
        // the remaining rows.
        this.owner.actions.remove(index);
        this.owner.renderActions();
    }
}
