package com.talvoza.cpanel.functions.postrges;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcctList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Builds one deletion per selected user and passes them to a TaskProgressDialog together with
 * deleteFinishHandler and deleteStartHandler.
 */
class BulkDeleteClickListener implements View.OnClickListener {
    final PostgresUserListFragment fragment;

    BulkDeleteClickListener(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void onClick(View v) {
        // Selection is read from the list the adapter shows: the filtered list when it has
        // entries, otherwise all accounts.
        PostgresUserAcctList accounts = null;
        // A filter operation occurred
        if (fragment.filteredAccounts != null && fragment.filteredAccounts.getAccounts().size() > 0)
            accounts = fragment.filteredAccounts;
            // No filter operation
        else
            accounts = fragment.allAccounts;
        // Prepare delete tasks
        fragment.pendingTasks = new Vector<>();
        // Both vectors are rebuilt on every tap and stay index-aligned: entry i of deleteUserTasks
        // sends the request held in pendingTasks entry i.
        fragment.deleteUserTasks = new Vector<>();
        // If nothing is selected, both vectors stay empty. refreshSelection keeps this button
        // visible only while something is selected.
        for (int j = 0; j < accounts.getAccounts().size(); j++) {
            if (accounts.getAccounts().get(j).isSelected()) {
                // The request representation
                ServiceRequest req = new ServiceRequest();
                // The request id is the row index in the chosen list, so ids are unique within one
                // bulk run.
                req.setRequestId(j);
                req.setRawResponse(false);
                // Build ServiceRequest
                req.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=deluser&"
                        + "cpanel_jsonapi_apiversion=1&arg-0="
                        + accounts.getAccounts().get(j).getUsername());
                req.setMethod("POST");
                req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                req.setSecure(true);
                req.setUsername(AppConfig.username);
                req.setPassword(AppConfig.password);
                // Operation state
                DialogState state = new DialogState();
                state.setRequestId(j);
                state.setRequest(req);
                state.setLabel(accounts.getAccounts().get(j).getUsername());
                // Status starts at 0. UserDeleteStartHandler sets 1 when the task starts, and
                // DeleteUserTask passes 2 for success and 3 for failure.
                state.setStatus(0);
                state.setDialog(null);
                // Queue the operation
                fragment.pendingTasks.add(state);
                // Create a delete task
                DeleteUserTask task = new DeleteUserTask(fragment);
                // Add the task to the list in-order to be able to
                // cancel it later
                fragment.deleteUserTasks.add(task);
            }
        }

        // Create list operations dialog
        fragment.deleteDialog = new TaskProgressDialog(fragment.context, "Delete Database User", fragment.pendingTasks,
                fragment.deleteFinishHandler, fragment.deleteStartHandler);
        fragment.deleteDialog.show();
    }
}
