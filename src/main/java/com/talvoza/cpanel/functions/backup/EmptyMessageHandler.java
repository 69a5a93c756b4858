/*
 * Ignores every message. It is passed to TaskProgressDialog as its second handler, so that slot
 * holds a handler that does nothing.
 */
package com.talvoza.cpanel.functions.backup;

import android.os.Handler;
import android.os.Message;

class EmptyMessageHandler extends Handler {
	final GenerateBackupFragment fragment;

	EmptyMessageHandler(GenerateBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
