/*
 * Handles "yes" in the remove-permission dialog by asking the detail fragment to send the remove
 * request for the user captured when the dialog was built.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcct;

class RemoveUserConfirmListener implements
		DialogInterface.OnClickListener {

	final DbUserMenuItemClickListener menuItemListener;
	final PostgresUserAcct userAcct;
	RemoveUserConfirmListener(DbUserMenuItemClickListener menuItemListener,
			PostgresUserAcct userAcct) {
		this.menuItemListener = menuItemListener;
		this.userAcct = userAcct;;
	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		menuItemListener.fragment.removeUser(userAcct);
	}
}
