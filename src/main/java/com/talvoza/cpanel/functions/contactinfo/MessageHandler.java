package com.talvoza.cpanel.functions.contactinfo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler extends Handler {
	
	final ContactInfoFragment fragment;

	MessageHandler(ContactInfoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Every message closes the progress dialog. Only what == 0 also shows fragment.message as a
	 * long toast.
	 */
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context.getApplicationContext(), fragment.message, Toast.LENGTH_LONG).show();
			return;
		default:
		}
	}

}
