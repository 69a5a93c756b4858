/*
 * Positive button of the swipe-delete confirmation. It deletes the item captured when the dialog
 * was built, not one looked up again by position, through the list fragment's deleteApp.
 */
package com.talvoza.cpanel.functions.ror;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.ror.model.RoRItem;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener menuListener;
    final RoRItem item;

    ConfirmDeleteListener(MenuItemClickListener menuItemClickListener, RoRItem item) {
        this.menuListener = menuItemClickListener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        menuListener.listFragment.deleteApp(item);
    }
}
