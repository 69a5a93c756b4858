/*
 * Starts a batch delete of every checked account. It builds one delete request, one DialogState
 * row and one DeleteUserTask per selected user, then shows a TaskProgressDialog over them. The
 * requests do not run here: the dialog is given deleteStartHandler to launch them and
 * deleteFinishedHandler for the end.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcctList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class MultipleDeleteClickListener implements View.OnClickListener {
    final MySqlUserListFragment listFragment;

    MultipleDeleteClickListener(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onClick(View v) {

        MySqlUserAcctList list;

        // Selections are read from the list the adapter shows: the filtered list when it has
        // entries, otherwise all accounts.
        if (listFragment.filteredAccounts != null
                && listFragment.filteredAccounts.getUserAccounts()
                .size() > 0) {
            list = listFragment.filteredAccounts;
        } else {
            list = listFragment.allAccounts;
        }

        // deleteRequests and deleteTasks are parallel: the k-th selected account has its state and
        // its task at index k in both, which the start handler relies on.
        listFragment.deleteRequests = new Vector();
        listFragment.deleteTasks = new Vector();

        for (int i = 0; i < list.getUserAccounts().size(); i++) {
            if (list.getUserAccounts().get(i).isSelected()) {

                ServiceRequest request = new ServiceRequest();
                // The request id is the account's position in the source list, not its position
                // among the selected ones; with rows 0, 2 and 5 checked the ids are 0, 2 and 5.
                request.setRequestId(i);
                request.setRawResponse(false);
                // Same request as the single delete in the fragment, with the username appended as
                // the dbuser parameter.
                request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deletedbuser&cpanel_jsonapi_version=2&dbuser=" + list.getUserAccounts().get(i).getUsername());
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                DialogState dialogState = new DialogState();
                dialogState.setRequestId(i);
                // The request is stored on the state object; the start handler reads it back with
                // getRequest.
                dialogState.setRequest(request);
                // The label is the username shown for this row in the progress dialog.
                dialogState.setLabel(list.getUserAccounts().get(i).getUsername());
                dialogState
                        .setStatus(listFragment.statusIdle);

                dialogState.setDialog(null);

                listFragment.deleteRequests.add(dialogState);

                // A new task is created per account because an AsyncTask can run only once.
                DeleteUserTask task = new DeleteUserTask(listFragment);
                listFragment.deleteTasks.add(task);
            }
        }

        listFragment.multiDeleteDialog = new TaskProgressDialog(listFragment.context,
                listFragment.getString(R.string.delete_database_user),
                listFragment.deleteRequests, listFragment.deleteFinishedHandler,
                listFragment.deleteStartHandler);
        listFragment.multiDeleteDialog.show();
    }
}
