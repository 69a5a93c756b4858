/*
 * Prepares a batch delete of every selected email filter and shows a progress dialog for it. Each
 * selected item yields a POST deletefilter request, wrapped in a DialogState row at status 0, plus
 * a matching unstarted DeleteFilterTask. Nothing is sent here: the dialog gets the owner's start
 * and close handlers, and the tasks are executed from the start handler.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.email.model.EmailFilterItem;
import com.talvoza.cpanel.functions.email.model.EmailFilterLoader;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

class DeleteFiltersClickListener implements View.OnClickListener {

    final EmailFilterListFragment owner;

    DeleteFiltersClickListener(EmailFilterListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Work on the filtered list when a search filter is active
        EmailFilterLoader filters;
        // If a search matched nothing, filteredFilters is empty, so the selection is read from the
        // full list instead.
        if (owner.filteredFilters != null && owner.filteredFilters.getItems().size() > 0) {
            filters = owner.filteredFilters;
        } else {
            filters = owner.allFilters;
        }
        // Both vectors are rebuilt on every click. deleteItems and deleteTasks stay index-aligned,
        // with one entry per selected filter.
        owner.deleteItems = new Vector<>();
        owner.deleteTasks = new Vector<>();
        for (int i = 0; i < filters.getItems().size(); i++) {
            if (((EmailFilterItem) filters.getItems().get(i)).isSelected()) {
                ServiceRequest req = new ServiceRequest();
                // The request id and position hold the index in the source list, not the index in
                // deleteItems.
                req.setRequestId(i);
                req.setRawResponse(false);
                req.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=deletefilter&cpanel_jsonapi_version=2&filtername=" +
                        URLEncoder.encode(((EmailFilterItem) filters.getItems().get(i)).getFiltername()));
                req.setMethod("POST");
                req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                req.setSecure(true);
                req.setUsername(AppConfig.username);
                req.setPassword(AppConfig.password);
                DialogState ds = new DialogState();
                // The DialogState uses the same source-list index as the request, so both ids
                // agree for a row.
                ds.setRequestId(i);
                ds.setRequest(req);
                ds.setLabel(((EmailFilterItem) filters.getItems().get(i)).getFiltername());
                // Status 0 means not started; DeleteStartHandler moves the row to 1, and
                // DeleteFilterTask to 2 on success or 3 on failure.
                ds.setStatus(0);
                ds.setDialog(null);
                owner.deleteItems.add(ds);
                owner.deleteTasks.add(new DeleteFilterTask(owner));
            }
        }

        owner.deleteDialog = new TaskProgressDialog(owner.context, "Delete Filters", owner.deleteItems,
                owner.deleteCloseHandler, owner.deleteStartHandler);
        owner.deleteDialog.show();
    }
}
