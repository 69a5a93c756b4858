package com.talvoza.cpanel.functions.email;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.email.model.MailingItem;
import com.talvoza.cpanel.functions.email.model.MailingListLoader;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Builds one dellist request per checked row and hands them to a TaskProgressDialog. Nothing is
 * sent until that dialog signals MailingDeleteStartHandler.
 */
class MailingDeleteSelectedClickListener implements View.OnClickListener {
	final MailingListFragment fragment;

	MailingDeleteSelectedClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		MailingListLoader list;
		// Uses filteredList when it has items, otherwise accountList, so only checks in the rows
		// being shown count.
		if (this.fragment.filteredList == null
				|| this.fragment.filteredList.getItems().size() <= 0) {
			list = this.fragment.accountList;
		} else {
			list = this.fragment.filteredList;
		}
		// deleteItems and deleteTasks run in parallel: entry k of each belongs to the same row,
		// and MailingDeleteStartHandler pairs them by index.
		this.fragment.deleteItems = new Vector();
		this.fragment.deleteTasks = new Vector();
		int i = 0;
		while (i < list.getItems().size()) {
			if (((MailingItem) list.getItems().get(i)).isSelected()) {
				ServiceRequest request = new ServiceRequest();
				// The request id here is the row index, not a mode value. These responses go to
				// DeleteTask, not LoadListTask.
				request.setRequestId(i);
				request.setRawResponse(false);
				request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=dellist&cpanel_jsonapi_apiversion=1&arg-0="
						+ ((MailingItem) list.getItems().get(i)).getList());
				request.setMethod("POST");
				request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
				request.setSecure(true);
				request.setUsername(AppConfig.username);
				request.setPassword(AppConfig.password);
				DialogState state = new DialogState();
				state.setRequestId(i);
				state.setRequest(request);
				state.setLabel(((MailingItem) list.getItems().get(i))
						.getList());
				// 0 is the starting status. MailingDeleteStartHandler sets 1, and DeleteTask passes 2 for
				// success and 3 for failure to the dialog.
				state.setStatus(0);
				state.setDialog(null);
				this.fragment.deleteItems.add(state);
				// Each row gets its own task, since an AsyncTask can be executed only once.
				DeleteTask task = new DeleteTask(this.fragment);
				this.fragment.deleteTasks.add(task);
			}
			i++;
		}
		this.fragment.deleteDialog = new TaskProgressDialog(
				this.fragment.context,
				"Delete mailing list..", this.fragment.deleteItems,
				this.fragment.deleteProgressHandler,
				this.fragment.deleteStartHandler);
		this.fragment.deleteDialog.show();
	}
}
