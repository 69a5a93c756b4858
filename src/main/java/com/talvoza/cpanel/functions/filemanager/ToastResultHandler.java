package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastResultHandler extends Handler {
	final FileManagerSearchFragment manager;

	ToastResultHandler(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is closed for every message, but only what 0 shows toastText as a
		// toast and reloads the listing.
		manager.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(manager.hostContext, manager.toastText,
							Toast.LENGTH_LONG).show();
			manager.loadListing(manager.dirPaths, manager.dirNames);
			break;
		}
	}
}
