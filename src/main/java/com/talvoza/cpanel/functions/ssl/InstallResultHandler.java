package com.talvoza.cpanel.functions.ssl;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class InstallResultHandler extends Handler {
	final SslCrtInstallFragment fragment;

	InstallResultHandler(SslCrtInstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message closes the progress dialog. Only 0, meaning the install succeeded, shows
		// resultMessage and leaves the screen.
		fragment.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();
			fragment.getFragmentManager().popBackStack();
			break;
		}
	}
}
