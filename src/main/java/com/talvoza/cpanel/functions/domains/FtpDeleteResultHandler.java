/*
 * Dismisses the progress dialog on any message. Only what 0 also shows pendingMessage, reloads the
 * addon list and flags the dashboard for reload.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class FtpDeleteResultHandler extends Handler {
  final AddonDomainListFragment owner;
  
  FtpDeleteResultHandler(AddonDomainListFragment o) {
    this.owner = o;
  }

  public void handleMessage(Message m) {
	  owner.progressDialog.dismiss();
	  switch(m.what) {
	  case 0:
          Toast.makeText(owner.context, owner.pendingMessage, Toast.LENGTH_LONG).show();
          owner.loadAddonDomains();
          DashboardFragment.reloadNeeded=true;
		  break;
	  }
  }
}
