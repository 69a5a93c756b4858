/*
 * OK button of the backup-started alert. It pops the back stack of the fragment that owns the
 * handler, which closes the generate-backup screen.
 */
package com.talvoza.cpanel.functions.backup;

import android.content.DialogInterface;

class DialogOkListener implements
		DialogInterface.OnClickListener {
	final CommandsFinishedHandler handler;

	DialogOkListener(CommandsFinishedHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog,
			int which) {

		handler.fragment
				.getFragmentManager().popBackStack();
	}
}
