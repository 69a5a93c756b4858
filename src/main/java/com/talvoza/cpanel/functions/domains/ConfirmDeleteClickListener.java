/*
 * Confirms a single addon-domain delete. It reads the dialog's FTP checkbox and queues one step to
 * delete the domain (id 0). If the box is ticked, it queues a second step to delete the FTP
 * account (id 1). Each step gets its own AddonDeleteTask at the same vector position, and a
 * TaskProgressDialog opens over those steps. No request is sent here; ExecuteTasksHandler runs
 * them later.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class ConfirmDeleteClickListener implements android.content.DialogInterface.OnClickListener {

	final AddonDomainListFragment owner;
	final String domain;
	final String subdomain; 
	final String ftpUser;
	
	ConfirmDeleteClickListener(AddonDomainListFragment o,String domain, String subdomain, String ftpUser) {
		this.owner = o;
		this.domain = domain;
		this.subdomain = subdomain;
		this.ftpUser = ftpUser;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cast and the lookup assume the dialog is an AlertDialog whose layout contains
		// cbDialogAddon; otherwise delFTP is null and isChecked throws.
		AlertDialog d = (AlertDialog) dialog;
		CheckBox delFTP = (CheckBox) d.findViewById(R.id.cbDialogAddon);
		// Kept on the owner so AddonDeleteResultHandler can read the checkbox choice later.
		owner.deleteFtp = delFTP.isChecked();
		// New vectors are made so steps and tasks from an earlier delete never mix with this one.
		owner.selectedItems =  new Vector<DialogState>();
		owner.selectedTasks = new Vector<AddonDeleteTask>();
		
		ServiceRequest req = new ServiceRequest();
		req.setRequestId(0);
		req.setRawResponse(false);
		req.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=deladdondomain&cpanel_jsonapi_version=2&domain=" +
				domain + "&subdomain=" + subdomain);
		req.setMethod("POST");
		req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		req.setSecure(true);
		req.setUsername(AppConfig.username);
		req.setPassword(AppConfig.password);
		// Status starts at 0; ExecuteTasksHandler sets it to 1 on start, and AddonCancelTasksHandler
		// reloads only when some entry reached 2.
		DialogState domainStep = new DialogState();
		domainStep.setRequestId(0);
		domainStep.setRequest(req);
		domainStep.setLabel("Delete Addon Domain");
		domainStep.setStatus(0);
		domainStep.setDialog(null);
		owner.selectedItems.add(domainStep);
		AddonDeleteTask task = new AddonDeleteTask(owner);
		owner.selectedTasks.add(task);
		// Example: ticked gives selectedItems [domain step, FTP step] and two tasks; unticked
		// gives one of each.
		if(owner.deleteFtp) {
			ServiceRequest delFTPReq = new ServiceRequest();
			delFTPReq.setRequestId(1);
			delFTPReq.setRawResponse(false);
			delFTPReq.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=delftp&cpanel_jsonapi_version=2&user=" +
					ftpUser + "&destroy=0");
			delFTPReq.setMethod("POST");
			delFTPReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
			delFTPReq.setSecure(true);
			delFTPReq.setUsername(AppConfig.username);
			delFTPReq.setPassword(AppConfig.password);
			DialogState ftpStep = new DialogState();
			ftpStep.setRequestId(1);
			ftpStep.setRequest(delFTPReq);
			ftpStep.setLabel("Delete FTP Account");
			ftpStep.setStatus(0);
			ftpStep.setDialog(null);
			owner.selectedItems.add(ftpStep);
			// A new task is needed because an AsyncTask instance can execute only once.
			task = new AddonDeleteTask(owner);
			owner.selectedTasks.add(task);
			
		}
		// The dialog receives the owner's finish handler and start handler, in that order.
		owner.actionDialog = new TaskProgressDialog(owner.context,"Delete Addon Domain",owner.selectedItems,owner.deleteFinishHandler,owner.deleteStartHandler);
		owner.actionDialog.show();
	}

}
