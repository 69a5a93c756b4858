package com.talvoza.cpanel.functions.dns;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * ZoneDeleteHandler implements Handler to handle the result of the removal of
 * a dns zone line, it dismisses the progress dialog and, when the removal is
 * done, shows the resulting message as toast and re-loads the zone listing.
 * 
 *
 */
class ZoneDeleteHandler extends Handler {
	final DnsZoneListFragment owner;
	
	ZoneDeleteHandler(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * The progress dialog is dismissed for any message. Only message 0 shows deleteMessage and
	 * reloads the listing.
	 */
	@Override
	public void handleMessage(Message msg) {
		// dismiss progress dialog after delete operation
		owner.progressDialog.dismiss();
		
		switch( msg.what ) {
		case 0:
			Toast.makeText(owner.context, owner.deleteMessage, Toast.LENGTH_LONG).show();
			
			// reload the zone listing and reset local variables
			owner.loadZones();
			
			// set reload flag to true
			DashboardFragment.reloadNeeded = true;
			// The flag is set right after the reload task starts, not after it completes.
			break;
		}
	}
};
