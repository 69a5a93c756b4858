/*
 * Turns the currently selected forwarders into a batch of delete requests and opens a
 * TaskProgressDialog that lists them. For each selected row it builds a ServiceRequest, a
 * DialogState in status 0 and a matching ForwarderBulkDeleteTask, and stores them in the
 * fragment's selectedItems and deleteTasks vectors. The dialog receives the fragment's
 * deleteStartHandler and deleteFinishHandler, which later start the tasks from those vectors and
 * clean up after them.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.domains.model.ForwarderAcctList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class DeleteSelectedClickListener implements View.OnClickListener {

    final ForwarderListingFragment fragment;


    DeleteSelectedClickListener(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {

        ForwarderAcctList tempAccounts;

        // Selections are read from the filtered list while a search has left it non-empty,
        // otherwise from the full list, so an empty filter result falls back to all accounts.
        if (fragment.filteredAccounts != null && fragment.filteredAccounts.getForwarders().size() > 0) {
            tempAccounts = fragment.filteredAccounts;
        } else {
            tempAccounts = fragment.accounts;
        }

        // Both vectors are rebuilt together and appended in step, so entry k of selectedItems
        // belongs to task k of deleteTasks.
        fragment.selectedItems = new Vector<DialogState>();
        fragment.deleteTasks = new Vector<ForwarderBulkDeleteTask>();
        ServiceRequest request;
        DialogState dialogInfo;
        for (int i = 0; i < tempAccounts.getForwarders().size(); i++) {
            if (tempAccounts.getForwarders().get(i).isSelected()) {
                request = new ServiceRequest();
                // The row index doubles as request id, so ids are positions in tempAccounts rather
                // than positions in the vectors; e.g. selecting rows 1 and 4 gives ids 1 and 4,
                // stored at vector slots 0 and 1.
                request.setRequestId(i);
                request.setRawResponse(false);
                if (fragment.isDomainListing) {
                    // As in the single delete, domain forwarders are deleted by plain destination,
                    // while email forwarders send the html_ destination and forward joined by %3D.
                    request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=deldforward&cpanel_jsonapi_apiversion=1&user=" + AppConfig.username + "&arg-0="
                            + tempAccounts.getForwarders().get(i).getDest());
                } else {
                    request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delforward&cpanel_jsonapi_apiversion=1&user=" + AppConfig.username + "&arg-0="
                            + tempAccounts.getForwarders().get(i).getHtml_dest() + "%3D" + tempAccounts.getForwarders().get(i).getHtml_forward());
                }
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);

                dialogInfo = new DialogState();
                dialogInfo.setRequestId(i);
                dialogInfo.setRequest(request);
                if (fragment.isDomainListing) {
                    // The label shown in the progress dialog uses the same fields as the request
                    // path for each listing type.
                    dialogInfo.setLabel(tempAccounts.getForwarders().get(i).getDest() + " (to) "
                            + tempAccounts.getForwarders().get(i).getForward());
                } else {
                    dialogInfo.setLabel(tempAccounts.getForwarders().get(i).getHtml_dest() + " (to) "
                            + tempAccounts.getForwarders().get(i).getHtml_forward());
                }
                // status 0: queued, not started yet
                dialogInfo.setStatus(0);
                dialogInfo.setDialog(null);

                fragment.selectedItems.add(dialogInfo);
                // The task is only created here; the start handler later executes it with the
                // request held in the DialogState at the same index.
                ForwarderBulkDeleteTask task = new ForwarderBulkDeleteTask(fragment);
                fragment.deleteTasks.add(task);
            }
        }
        // Only the dialog title differs by listing type; both types share the same finish and start
        // handlers.
        if (fragment.isDomainListing) {
            fragment.deleteDialog = new TaskProgressDialog(fragment.context,
                    "Delete Domain Forwarders", fragment.selectedItems,
                    fragment.deleteFinishHandler, fragment.deleteStartHandler);

        } else {
            fragment.deleteDialog = new TaskProgressDialog(fragment.context,
                    "Delete Email Forwarders", fragment.selectedItems,
                    fragment.deleteFinishHandler, fragment.deleteStartHandler);

        }
        // Nothing is sent until the dialog's start handler runs, even when no row is selected and
        // both vectors are empty.
        fragment.deleteDialog.show();
    }
}
