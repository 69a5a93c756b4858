/*
 * Applies the DKIM toggle outcome on the main thread. It always dismisses the loading dialog. For
 * message 0 it shows fragment.message in a toast first, then calls loadStatus, which clears that
 * message and reloads the status.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DkimResultHandler extends Handler {
	final DkimInfoFragment fragment;
	DkimResultHandler(DkimInfoFragment fragment) {
		super(); 
	    this.fragment=fragment;   
	}
	@Override
    public void handleMessage(Message msg) {
		fragment.loadingDialog.dismiss();
        switch (msg.what) {
        case 0:
        	Toast.makeText(fragment.context.getApplicationContext(), fragment.message, Toast.LENGTH_LONG).show();
        	fragment.loadStatus();
        	break;
        }
    }
}
