/*
 * Handles RoREditTask's success message 0: dismisses the progress dialog, marks the list for
 * refresh and pops the detail fragment, which triggers onDetach's refresh.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.Handler;
import android.os.Message;

class RoRDetailHandler extends Handler
{

	final RoRDetailFragment owner;
	
	RoRDetailHandler(RoRDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		owner.progressDialog.dismiss();

		switch (message.what) 
		{
		case 0:
			owner.shouldRefresh = true;
			owner.getFragmentManager().popBackStack();
			break;
		}
	}
}
