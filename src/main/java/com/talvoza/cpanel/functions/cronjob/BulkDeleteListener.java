/*
 * Starts a bulk delete of every checked cron job. For each selected row it builds a remove request
 * and a matching DialogState, and pairs them with an unstarted DeleteTask in the fragment's
 * pendingItems and pendingTasks vectors. It then shows a TaskProgressDialog. The two vectors stay
 * index-aligned, which DeleteStartHandler relies on when it executes task i with the request of
 * item i.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.cronjob.model.CronjobListModel;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class BulkDeleteListener implements View.OnClickListener {
    final CronjobListFragment fragment;

    BulkDeleteListener(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        CronjobListModel model;
        // The selection lives in whichever list the adapter shows, so a non-empty filtered list
        // takes precedence, the same rule used for list clicks and swipe deletes.
        if (fragment.filteredItems != null && fragment.filteredItems.getItems().size() > 0) {
            model = fragment.filteredItems;
        } else {
            model = fragment.items;
        }
        // Fresh vectors replace those of any earlier run, so the handlers never see stale tasks.
        fragment.pendingItems = new Vector<>();
        fragment.pendingTasks = new Vector<>();

        for (int i = 0; i < model.getItems().size(); i++) {
            if (model.getItems().get(i).isSelected()) {
                ServiceRequest request = new ServiceRequest();
                // The request id is the row index in the chosen model: with rows 0 and 3 checked,
                // the ids are 0 and 3, not 0 and 1.
                request.setRequestId(i);
                request.setRawResponse(false);
                request.setPath("cpanel_jsonapi_module=Cron&cpanel_jsonapi_func=remove_line&cpanel_jsonapi_version=2&linekey=" + model.getItems().get(i).getLinekey());
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                /* Create dialog items */
                DialogState dialogState = new DialogState();
                dialogState.setRequestId(i);
                dialogState.setRequest(request);
                dialogState.setLabel(model.getItems().get(i).getCommand());
                // Status 0 marks the row as not started; DeleteStartHandler moves it to 1, and
                // DeleteTask reports 2 on success or 3 on failure.
                dialogState.setStatus(0);
                dialogState.setDialog((AlertDialog) null);
                fragment.pendingItems.add(dialogState);
                /* Create task.. */
                DeleteTask task = new DeleteTask(fragment);
                fragment.pendingTasks.add(task);
            }
        }
        // With nothing selected the loop adds nothing, and the dialog is still built and shown
        // over empty vectors.
        fragment.deleteDialog = new TaskProgressDialog(fragment.context, "Delete Cron Job", fragment.pendingItems, fragment.deleteFinishHandler, fragment.deleteStartHandler);
        fragment.deleteDialog.show();
    }
}
