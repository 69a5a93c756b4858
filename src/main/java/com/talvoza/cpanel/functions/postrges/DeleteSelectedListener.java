/*
 * Starts a bulk delete of every checked Postgres database. It picks the filtered list when it has
 * entries and otherwise the full list. For each selected row it builds a deldb request, a
 * DialogState step and an unstarted DeleteDbTask. The steps go to a new TaskProgressDialog
 * together with owner.deleteStartHandler and owner.deleteFinishedHandler, which run the tasks and
 * clean up afterwards.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcctList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class DeleteSelectedListener implements View.OnClickListener {
    final PostgresDbListFragment owner;

    DeleteSelectedListener(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        PostgresDBAcctList accounts;
        // When the filtered list has entries only its rows are scanned, so rows outside it are
        // never deleted.
        if (owner.filteredAccounts != null && owner.filteredAccounts.getAccounts().size() > 0) {
            accounts = owner.filteredAccounts;
        } else {
            accounts = owner.allAccounts;
        }
        // Both vectors are replaced on every click, dropping any steps and tasks from an earlier
        // run.
        owner.deleteSteps = new Vector();
        owner.deleteTasks = new Vector();
        DialogState state;
        //delete button clicked
        for (int i = 0; i < accounts.getAccounts().size(); i++) {
            if (accounts.getAccounts().get(i).isSelected()) {
                ServiceRequest serviceRequest = new ServiceRequest();
                // The request id is the row index in accounts.
                serviceRequest.setRequestId(i);
                serviceRequest.setRawResponse(false);
                serviceRequest.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=deldb&cpanel_jsonapi_apiversion=1&" +
                        "arg-0=" + accounts.getAccounts().get(i).getDbName());
                serviceRequest.setMethod("POST");
                serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                serviceRequest.setSecure(true);
                serviceRequest.setUsername(AppConfig.username);
                serviceRequest.setPassword(AppConfig.password);

                // deleteSteps and deleteTasks grow together, so index k in one matches index k
                // in the other.
                state = new DialogState();
                // Example: with five rows and rows 1 and 3 checked, the steps hold request ids 1
                // and 3 at step indexes 0 and 1, so a request id is not the step index.
                state.setRequestId(i);
                state.setRequest(serviceRequest);
                state.setLabel(accounts.getAccounts().get(i).getDbName());
                // status starts at 0; DeleteStartHandler sets it to 1 when it starts the matching
                // task.
                state.setStatus(0);
                state.setDialog(null);
                owner.deleteSteps.add(state);
                // The task is only created here; DeleteStartHandler executes it.
                DeleteDbTask task = new DeleteDbTask(owner);
                owner.deleteTasks.add(task);
            }
        }
        // With no row checked, both vectors are empty and the dialog still opens with no steps.
        owner.deleteDialog = new TaskProgressDialog(owner.context, "Delete Database", owner.deleteSteps, owner.deleteFinishedHandler, owner.deleteStartHandler);
        owner.deleteDialog.show();
    }
}
