/*
 * Reacts to KeyGenerateTask's message 0 by dismissing the progress dialog, showing a success
 * dialog whose Close button leaves the screen and whose Add More button clears the domain field,
 * and setting keyGenerated for onDetach. Other message codes only dismiss the progress dialog.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class KeyGenResultHandler extends Handler {
	final KeyGenerateFragment fragment;

	KeyGenResultHandler(KeyGenerateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
			builder.setMessage("Key generated successfully.");
			builder.setNegativeButton("Close",new KeyCloseDialogListener(this));
			builder.setPositiveButton("Add More!!", new KeyAddMoreDialogListener(this));
			builder.create().show();
			fragment.keyGenerated = true;
			break;
		}
	}
}
