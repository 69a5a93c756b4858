/*
 * Idle handler passed to the DKIM task dialog; every message it receives is ignored.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

class DkimIdleHandler extends Handler {
	final DkimInfoFragment fragment;
	DkimIdleHandler(DkimInfoFragment fragment) {
		super(); 
	    this.fragment=fragment;   
	}
    public void handleMessage(Message msg) {
       
    }
}
