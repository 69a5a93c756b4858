/*
 * Positive button of the swipe-delete confirmation, holding the cron job chosen when the dialog
 * was built and passing it to the fragment's single-item delete.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.cronjob.model.CronjobItem;

class ConfirmDeleteListener implements DialogInterface.OnClickListener{
    final MenuItemClickListener parent;
    /**
     * Captured when the dialog is built, so a later filter change cannot alter which job is
     * deleted.
     */
    final CronjobItem item;

    ConfirmDeleteListener(MenuItemClickListener parent, CronjobItem item){
        this.parent=parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.deleteItem(item);
    }
}
