/*
 * Handles "no" in the remove-permission dialog with an empty onClick, so the dialog closes and no
 * request goes out.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class RemoveUserCancelListener implements DialogInterface.OnClickListener {

	final DbUserMenuItemClickListener menuItemListener;
	RemoveUserCancelListener(DbUserMenuItemClickListener menuItemListener) {
		this.menuItemListener = menuItemListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
