/*
 * Prepares a batch delete of every selected responder. For each checked item it builds a
 * delautoresponder POST request, a DialogState labelled with the email and an unstarted
 * DeleteResponderTask, then shows a TaskProgressDialog over the states. Nothing is sent here; of
 * the code shown, ExecuteDeleteHandler is what runs the tasks, pairing them with their requests by
 * index.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondLoader;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

class DeleteSelectedClickListener implements View.OnClickListener {

	final AutoResponderListFragment owner;

	DeleteSelectedClickListener(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}
	
	@Override
	public void onClick(View v) {
		EmailAutoRespondLoader list;
		// The filtered list is used while it has entries, so selections made under an active
		// filter are the ones deleted.
		if (owner.filteredAccounts != null
				&& owner.filteredAccounts.getItems().size() > 0) {
			list = owner.filteredAccounts;
		} else {
			list = owner.allAccounts;
		}

		// Parallel vectors: entry k of deleteItems and of deleteTasks belong together, and
		// ExecuteDeleteHandler pairs them by index.
		owner.deleteItems = new Vector<DialogState>();
		owner.deleteTasks = new Vector<DeleteResponderTask>();

		for (int i = 0; i < list.getItems().size(); i++) {
			if (list.getItems().get(i).isSelected()) {

				ServiceRequest request = new ServiceRequest();
				// The request id is the item's position in the chosen list; for example, the third
				// item gets id 2, and its DialogState takes the same id.
				request.setRequestId(i);
				request.setRawResponse(false);
				// The address is URL-encoded so characters such as @ or + cannot break the query
				// string.
				request.setPath("cpanel_jsonapi_module=Email"
						+ "&cpanel_jsonapi_func=delautoresponder"
						+ "&cpanel_jsonapi_apiversion=1" + "&arg-0="
						+ URLEncoder.encode(list.getItems().get(i).getEmail()));
				request.setMethod("POST");
				request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
				request.setSecure(true);
				request.setUsername(AppConfig.username);
				request.setPassword(AppConfig.password);
				DialogState state = new DialogState();
				state.setRequestId(i);
				state.setRequest(request);
				state.setLabel(list.getItems().get(i).getEmail());
				// Status 0 is the not-yet-started state; later 1 running, 2 succeeded, 3 failed.
				state.setStatus(0);
				state.setDialog(null);
				owner.deleteItems.add(state);
				DeleteResponderTask task = new DeleteResponderTask(owner);
				owner.deleteTasks.add(task);
			}
		}

		owner.deleteDialog = new TaskProgressDialog(owner.context,
				"Delete Auto Responder", owner.deleteItems, owner.deleteCloseHandler,
				owner.deleteStartHandler);
		owner.deleteDialog.show();

	}
}
