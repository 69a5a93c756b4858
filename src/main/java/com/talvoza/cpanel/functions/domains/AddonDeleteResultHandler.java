/*
 * Handles the message from a single addon-domain delete. Only what 0 is handled; any other code is
 * ignored. On 0 it either chains an FTP account deletion through a DomainActionTask or, when FTP
 * deletion was not chosen, dismisses the progress dialog, shows pendingMessage and reloads the
 * list.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.util.ServiceRequest;

class AddonDeleteResultHandler extends Handler {
  final AddonDomainListFragment owner;
  
  AddonDeleteResultHandler(AddonDomainListFragment o) {
    this.owner = o;
  }

  public void handleMessage(Message m) {
	  switch(m.what) {
	  case 0:
		  // With the FTP box ticked, a delftp request for ftpUser (the subdomain) follows;
		  // otherwise finish with dismiss, toast and reload.
		  if(owner.deleteFtp) {
			  
			  ServiceRequest delReq = new ServiceRequest();
			  delReq.setRequestId(3);
			  delReq.setRawResponse(false);
			  delReq.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=delftp&cpanel_jsonapi_version=2&user=" +
					  owner.ftpUser + "&destroy=0");
			  delReq.setMethod("POST");
			  delReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
			  delReq.setSecure(true);
			  delReq.setUsername(AppConfig.username);
			  delReq.setPassword(AppConfig.password);
			  // The progress dialog is not dismissed in this branch, so it stays open while the
			  // FTP request runs.
			  new DomainActionTask(owner).execute(delReq);
			  
		  } else {
			  owner.progressDialog.dismiss();
			  Toast.makeText(owner.context, owner.pendingMessage, Toast.LENGTH_LONG).show();
			  owner.loadAddonDomains();
		  }
		  DashboardFragment.reloadNeeded=true;
		  break;
	  }
  }
}
