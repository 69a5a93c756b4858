/*
 * Finishes a successful mailing-list deletion on the main thread. Any message dismisses the
 * progress dialog. What 0 also shows the fragment's message, sets needsRefresh so onDetach reloads
 * the lists, and pops the back stack.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DeleteAccountHandler extends Handler{
	final MailingInfoFragment fragment;
	
	DeleteAccountHandler(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();
		switch (msg.what) {
			case 0  ://success		
				Toast.makeText(fragment.context, fragment.message, Toast.LENGTH_LONG).show();
				fragment.needsRefresh=true;
				fragment.getFragmentManager().popBackStack();
				break;	
		}			
	}
}
