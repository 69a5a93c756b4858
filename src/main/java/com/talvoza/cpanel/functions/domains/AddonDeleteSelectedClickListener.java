/*
 * Starts a bulk delete of the checked addon domains. Each checked row yields a DialogState step
 * that holds its deladdondomain request, plus a fresh AddonDeleteTask. The step and the task are
 * appended to selectedItems and selectedTasks at the same position, and a TaskProgressDialog lists
 * the steps. No request is sent here; ExecuteTasksHandler later runs task i with the request of
 * step i.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.domains.model.AddOnDomain;
import com.talvoza.cpanel.functions.domains.model.AddOnDomainList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class AddonDeleteSelectedClickListener implements View.OnClickListener {

	final AddonDomainListFragment owner;
	AddonDeleteSelectedClickListener(AddonDomainListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.singleDelete=false;
		AddOnDomainList filterList = null;
		// The filtered list is used whenever it has entries, and the full list is used otherwise.
		if((owner.filteredList != null) && (owner.filteredList.getDomains().size() > 0)) {
			filterList = owner.filteredList;
		} else {
			filterList = owner.addonList;
		}

		owner.selectedItems =  new Vector<DialogState>();
		owner.selectedTasks = new Vector<AddonDeleteTask>();
		for (int i = 0; i < filterList.getDomains().size(); i++) {
			if(((AddOnDomain) filterList.getDomains().get(i)).isSelected()) {
				ServiceRequest req = new ServiceRequest();
				// Ids come from the row position, not the step count: checking rows 1 and 3 gives
				// steps at positions 0 and 1 with request ids 1 and 3.
				req.setRequestId(i);
				req.setRawResponse(false);
				req.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=deladdondomain&cpanel_jsonapi_version=2&domain=" +
						((AddOnDomain) filterList.getDomains().get(i)).getDomain() + "&subdomain=" + ((AddOnDomain) filterList.getDomains().get(i)).getDomainKey());
				req.setMethod("POST");
				req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
				req.setSecure(true);
				req.setUsername(AppConfig.username);
				req.setPassword(AppConfig.password);
				DialogState step = new DialogState();
				step.setRequestId(i);
				step.setRequest(req);
				step.setLabel(((AddOnDomain) filterList.getDomains().get(i)).getDomain());
				step.setStatus(0);
				step.setDialog(null);
				owner.selectedItems.add(step);
				AddonDeleteTask task = new AddonDeleteTask(owner);
				owner.selectedTasks.add(task);
			}
		}
		// With nothing checked, the dialog still opens, with an empty step list and no tasks.
		owner.actionDialog = new TaskProgressDialog(owner.context,"Delete Addon Domains",owner.selectedItems,owner.deleteFinishHandler,owner.deleteStartHandler);
		owner.actionDialog.show();
		owner.actionDialog.setMessage("This request will not delete associated FTP account(s) for selected addon domains. Are you sure you want to continue?");
	}

}
