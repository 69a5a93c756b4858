/*
 * Starts a batch delete of every selected search result. Each selected entry produces a cPanel
 * JSON API request, a DialogState progress step and an unstarted SearchDeleteTask, and these are
 * added to two parallel vectors on the fragment. The vectors are then handed to a
 * TaskProgressDialog together with the fragment's start and result handlers, which run the tasks
 * and track their progress.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;
import com.talvoza.cpanel.functions.filemanager.model.FileSearchResults;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class DeleteSelectedClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;

	DeleteSelectedClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		FileSearchResults model;
		// The loaded list wins when it has rows. Otherwise the pending search results are used.
		if (manager.listModel != null && manager.listModel.getResults().size() > 0)
			model = manager.listModel;
		else
			model = manager.pendingModel;

		// Both vectors are replaced on every click and filled in the same order, because the tasks
		// are later matched to steps by index.
		manager.deleteSteps = new Vector<DialogState>();
		manager.deleteTasks = new Vector<SearchDeleteTask>();
		for (int i = 0; i < model.getResults().size(); i++) {
			if (((FileRecursiveSearch) model.getResults().get(i)).isSelected()) {
				ServiceRequest client = new ServiceRequest();
				// The request id is the row's index in the results, not its position in the
				// vectors. Example: if only rows 1 and 4 are selected, the ids are 1 and 4 while
				// the vector positions are 0 and 1.
				client.setRequestId(i);
				client.setRawResponse(false);

				// Directories are removed with killdir using the full path. Other entries go
				// through delfile, which takes the parent directory and the file name separately.
				if (((FileRecursiveSearch) model.getResults().get(i)).getType().toString()
						.equals("dir"))
					client.setPath("cpanel_jsonapi_module=Fileman&"
							+ "cpanel_jsonapi_func=killdir&cpanel_jsonapi_apiversion=1&"
							+ "arg-0=" + FileManagerListingFragment.encode(((FileRecursiveSearch) model.getResults().get(i)).getFile()));
				else {
					// The path is split at its last slash. Example: "/home/u/a.txt" gives arg-0
					// "/home/u" and arg-1 "a.txt".
					client.setPath("cpanel_jsonapi_module=Fileman&"
							+ "cpanel_jsonapi_func=delfile&cpanel_jsonapi_apiversion=1&"
							+ "arg-0=" + FileManagerListingFragment.encode(
							((FileRecursiveSearch) model.getResults()
									.get(i))
									.getFile()
									.substring(
											0,
											((FileRecursiveSearch) model.getResults()
													.get(i))
													.getFile()
													.lastIndexOf("/")))
							+ "&arg-1=" + FileManagerListingFragment.encode(
							((FileRecursiveSearch) model.getResults()
									.get(i))
									.getFile()
									.substring(
											((FileRecursiveSearch) model.getResults()
													.get(i))
													.getFile()
													.lastIndexOf("/") + 1)));
				}

				client.setMethod("POST");
				client.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
				client.setSecure(true);
				client.setUsername(AppConfig.username);
				client.setPassword(AppConfig.password);

				// The progress step shows the full path as its label and keeps the request so that
				// it can be executed later.
				DialogState state = new DialogState();
				state.setRequestId(i);
				state.setRequest(client);
				state.setLabel(((FileRecursiveSearch) model.getResults().get(i)).getFile());
				// Status starts at 0, and ExecuteDeleteHandler sets it to 1 when the task starts.
				state.setStatus(0);
				state.setDialog(null);
				manager.deleteSteps.add(state);

				// The task is only created here. It runs later, when the tasks are executed with
				// the step requests.
				SearchDeleteTask t = new SearchDeleteTask(manager);
				manager.deleteTasks.add(t);
			}
		}

		// If nothing was selected, the dialog still opens, with empty step and task lists.
		manager.deleteDialog = new TaskProgressDialog(
				manager.hostContext, "Delete Files / Folder",
				manager.deleteSteps, manager.deleteResultHandler, manager.deleteStartHandler);
		manager.deleteDialog.show();
	}
}
