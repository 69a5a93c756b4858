/*
 * A Handler that ignores every message; SslCrtInstallFragment hands it to TaskProgressDialog as
 * noOpHandler.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler {
	final SslCrtInstallFragment fragment;

	EmptyHandler(SslCrtInstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
