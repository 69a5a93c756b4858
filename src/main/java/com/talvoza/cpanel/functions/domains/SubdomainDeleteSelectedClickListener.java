/*
 * Builds a bulk delete from the selected subdomains: one delsubdomain ServiceRequest, one
 * DialogState row and one DeleteDomainTask for each selected item, stored index-aligned in
 * pendingRequests and pendingTasks. It then opens a TaskProgressDialog over those rows and passes
 * it deleteFinishHandler and startTasksHandler to run and finish the batch.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.domains.model.SubDomain;
import com.talvoza.cpanel.functions.domains.model.SubDomainList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class SubdomainDeleteSelectedClickListener implements View.OnClickListener {

    final SubDomainListFragment fragment;

    SubdomainDeleteSelectedClickListener(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SubDomainList listToCheck;
        // When filteredList is null or empty, the full subDomainList is scanned for selected items
        // instead.
        if (this.fragment.filteredList == null || this.fragment.filteredList.getSubDomains().size() <= 0) {
            listToCheck = this.fragment.subDomainList;
        } else {
            listToCheck = this.fragment.filteredList;
        }
        // Both vectors are replaced on every click, which drops the rows of any earlier batch.
        this.fragment.pendingRequests = new Vector();
        this.fragment.pendingTasks = new Vector();
        for (int i = 0; i < listToCheck.getSubDomains().size(); i++) {
            if (((SubDomain) listToCheck.getSubDomains().get(i)).isSelected()) {
                ServiceRequest request = new ServiceRequest();
                // i is the position in listToCheck, not in pendingRequests. With rows 0 and 2 of
                // three selected, the steps get ids 0 and 2 but sit at vector positions 0 and 1.
                request.setRequestId(i);
                request.setRawResponse(false);
                request.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=delsubdomain&cpanel_jsonapi_version=2&domain="
                        + ((SubDomain) listToCheck.getSubDomains().get(i)).getDomain());
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                DialogState step = new DialogState();
                step.setRequestId(i);
                step.setRequest(request);
                // The row label is the same domain string that is sent in the request.
                step.setLabel(((SubDomain) listToCheck.getSubDomains().get(i)).getDomain());
                // Status starts at 0. ListStartTasksHandler sets it to 1 when it executes a task.
                step.setStatus(0);
                step.setDialog(null);
                this.fragment.pendingRequests.add(step);
                this.fragment.pendingTasks.add(new DeleteDomainTask(this.fragment));
            }
        }
        this.fragment.deleteDialog = new TaskProgressDialog(this.fragment.context, "Delete Subdomains",
                this.fragment.pendingRequests, this.fragment.deleteFinishHandler, this.fragment.startTasksHandler);
        this.fragment.deleteDialog.show();
    }
}
