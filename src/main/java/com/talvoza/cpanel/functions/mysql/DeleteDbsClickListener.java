/*
 * Starts a batch deletion of the selected databases. It takes the filtered list when that has
 * entries, otherwise the full list. For each selected account it prepares a request, a DialogState
 * step and a fresh DeleteDbTask, but sends nothing itself. The steps and both handlers go into a
 * new TaskProgressDialog; DeleteStartHandler executes the tasks and DeleteCompleteHandler ends the
 * batch.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcctList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class DeleteDbsClickListener implements View.OnClickListener {
    final MySqlDbListFragment owner;

    DeleteDbsClickListener(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MySqlDBAcctList accounts;
        if (owner.filteredAccounts != null && owner.filteredAccounts.getDbAccounts().size() > 0)
            accounts = owner.filteredAccounts;
        else
            accounts = owner.allAccounts;
        // Both vectors are rebuilt together and stay parallel: entry k of deleteSteps belongs to
        // the task at entry k of deleteTasks. DeleteStartHandler relies on this.
        owner.deleteSteps = new Vector<>();
        owner.deleteTasks = new Vector<>();
        for (int i = 0; i < accounts.getDbAccounts().size(); i++) {
            if (accounts.getDbAccounts().get(i).isSelected()) {
                ServiceRequest request = new ServiceRequest();
                // The id is the account's index in the chosen list, not in deleteSteps: with
                // accounts 0 to 4 and only 1 and 3 selected, the steps carry ids 1 and 3 at
                // positions 0 and 1.
                request.setRequestId(i);
                request.setRawResponse(false);
                request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deletedb" +
                        "&cpanel_jsonapi_version=2&db=" + accounts.getDbAccounts().get(i).getDbName());
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);

                DialogState state = new DialogState();
                state.setRequestId(i);
                // The state holds the request to send. Status starts at 0 and becomes 1 when the
                // request is started.
                state.setRequest(request);
                state.setLabel(accounts.getDbAccounts().get(i).getDbName());
                state.setStatus(0);
                state.setDialog(null);
                owner.deleteSteps.add(state);
                // One new task per step, since each AsyncTask instance can be executed only once.
                DeleteDbTask task = new DeleteDbTask(owner);
                owner.deleteTasks.add(task);
            }
        }
        // With nothing selected, both vectors are empty and the dialog is still shown, with no
        // steps.
        owner.deleteDialog = new TaskProgressDialog(owner.context,
                owner.getString(R.string.delete_database), owner.deleteSteps, owner.deleteCompleteHandler, owner.deleteStartHandler);
        owner.deleteDialog.show();
    }
}
