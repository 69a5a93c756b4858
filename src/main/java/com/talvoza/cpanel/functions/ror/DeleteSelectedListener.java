/*
 * Builds the batch delete when the delete icon is clicked. Each selected item yields a removeapp
 * request, a DialogState step and an unstarted DeleteAppTask; the steps, the start handler and the
 * finished handler then go to a new TaskProgressDialog, and the tasks run only once
 * deleteStartHandler receives its message.
 */
package com.talvoza.cpanel.functions.ror;

import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.ror.model.RoRItemList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class DeleteSelectedListener implements View.OnClickListener {
    final RoRListFragment listFragment;

    DeleteSelectedListener(RoRListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onClick(View v) {

        RoRItemList items;
        // Selection is read from filteredItems when it has entries and from allItems otherwise,
        // including when no filter text is typed.
        if (listFragment.filteredItems != null && listFragment.filteredItems.getItems().size() > 0) {
            items = listFragment.filteredItems;
        } else {
            items = listFragment.allItems;
        }
        // Both vectors are rebuilt on each click and stay index-aligned: deleteSteps.get(k)
        // holds the request for deleteTasks.get(k).
        listFragment.deleteSteps = new Vector();
        listFragment.deleteTasks = new Vector();

        for (int i = 0; i < items.getItems().size(); i++) {

            if (items.getItems().get(i).isSelected()) {
                ServiceRequest request = new ServiceRequest();
                // The id is the item's position in the chosen list, not its index in the vectors:
                // selecting positions 0 and 2 of three gives steps with ids 0 and 2 stored at
                // indexes 0 and 1.
                request.setRequestId(i);
                request.setRawResponse(false);
                request.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=removeapp&cpanel_jsonapi_version=2&appname=" + items.getItems().get(i).getName());
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                DialogState step = new DialogState();
                step.setRequestId(i);
                step.setRequest(request);
                step.setLabel(items.getItems().get(i).getName());
                // Status 0 is the initial state. DeleteStartHandler sets 1, and DeleteAppTask reports
                // 2 on success or 3 on failure.
                step.setStatus(0);
                // No error dialog is attached until a task fails and supplies one.
                step.setDialog(null);
                listFragment.deleteSteps.add(step);
                DeleteAppTask task = new DeleteAppTask(listFragment);
                listFragment.deleteTasks.add(task);
            }
        }

        // The dialog receives the same deleteSteps vector that the handlers later read and update.
        listFragment.multiDeleteDialog = new TaskProgressDialog(listFragment.context, listFragment.getString(R.string.delete_ror_application), listFragment.deleteSteps, listFragment.deleteFinishedHandler, listFragment.deleteStartHandler);
        listFragment.multiDeleteDialog.show();
    }
}
