package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.ftp.model.AccountList;
import com.talvoza.cpanel.functions.ftp.model.FTPAcct;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Builds and starts a bulk delete once the user picks a delete mode. It collects each selected
 * account and creates a request and a DialogState for it, paired with a fresh DeleteAccountTask.
 * It then opens a TaskProgressDialog over the steps, handing it deleteStartHandler to run the
 * tasks and deleteResultHandler to finish up. The steps and tasks are stored on the list fragment,
 * replacing those of any earlier run.
 */
class DeleteOptionSelectedListener implements DialogInterface.OnClickListener {

    final DeleteOptionsClickListener owner;

    DeleteOptionSelectedListener(DeleteOptionsClickListener owner) {this.owner = owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which 0 is "Account & Files" and 1 is "Account Only", the order of the options in
        // DeleteOptionsClickListener; any other value leaves destroy false.
        boolean destroy = false;
// the user clicked on options[which]
        switch (which) {
            case 0: // Account & Files
                destroy = true;
                break;
            case 1: // Account Only
                destroy = false;
                break;
        }
        AccountList list;
        // Selection is read from the filtered list when it is non-null and non-empty, otherwise
        // from the full list.
        if ((owner.owner.filteredList != null && owner.owner.filteredList.getAccounts().size() > 0)) {
            list = owner.owner.filteredList;
        } else {
            list = owner.owner.accountList;
        }

        // Both are rebuilt together, so entry k of deleteSteps pairs with task k of deleteTasks.
        // DeleteStartHandler relies on this pairing.
        owner.owner.deleteSteps = new Vector<>();
        owner.owner.deleteTasks = new Vector<>();

        for (int i = 0; i < list.getAccounts().size(); i++) {
            if (((FTPAcct) list.getAccounts().get(i)).isSelected()) {
                ServiceRequest request;
                request = new ServiceRequest();
                // The request id is the index in the chosen list, not in deleteSteps. For example,
                // selecting rows 1 and 3 gives ids 1 and 3 at positions 0 and 1.
                request.setRequestId(i);
                request.setRawResponse(false);
                request.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=delftp&cpanel_jsonapi_version=2"
                        + "&user=" + ((FTPAcct) list.getAccounts().get(i)).getUsername()
                        + "&destroy=" + (destroy ? "1" : "0"));
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);

                DialogState dialogState;
                dialogState = new DialogState();
                dialogState.setRequestId(i);
                dialogState.setRequest(request);
                dialogState.setLabel(((FTPAcct) list.getAccounts().get(i)).getServerLogin());
                // Status starts at 0; DeleteStartHandler sets 1 when it executes the task, and
                // DeleteAccountTask sets 2 or 3 from the reply.
                dialogState.setStatus(0);
                dialogState.setDialog(null);
                owner.owner.deleteSteps.add(dialogState);
                DeleteAccountTask task;
                task = new DeleteAccountTask(owner.owner);
                owner.owner.deleteTasks.add(task);
            }
        }
        // If nothing is selected both vectors stay empty and the dialog opens with no steps.
        owner.owner.deleteDialog = new TaskProgressDialog(owner.owner.context, "Delete FTP Accounts", owner.owner.deleteSteps, owner.owner.deleteResultHandler, owner.owner.deleteStartHandler);
        owner.owner.deleteDialog.show();

    }
}
