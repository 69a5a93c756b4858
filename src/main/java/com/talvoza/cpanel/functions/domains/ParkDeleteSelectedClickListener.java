/*
 * Starts a bulk unpark of the selected rows. For each selected domain it builds one unpark
 * request, one DialogState and one UnparkTask, and stores them at the same position in deleteItems
 * and deleteTasks. It then shows a TaskProgressDialog over those items.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class ParkDeleteSelectedClickListener implements View.OnClickListener {
	final ParkDomainListFragment fragment;

	ParkDeleteSelectedClickListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onClick(View v) {
		ParkDomainList parkedDomains;
		// Whenever the filter holds entries, the selection is read from the same filtered list
		// that FilterTextWatcher gives the adapter. An empty filter result falls back to the full
		// list.
		if (fragment.filteredDomains != null && fragment.filteredDomains.getParkedDomains().size() > 0) {
			parkedDomains = fragment.filteredDomains;
		} else {
			parkedDomains = fragment.domains;
		}
		// Fresh vectors replace those of any earlier run. ParkDeleteStartHandler pairs item k with
		// task k, so each state and its task must be added together.
		fragment.deleteItems = new Vector();
		fragment.deleteTasks = new Vector();
		for (int i = 0; i < parkedDomains.getParkedDomains().size(); i++) {
			if (parkedDomains.getParkedDomains().get(i).isSelected()) {
				ServiceRequest request = new ServiceRequest();
				// The id is the row's position in the chosen list. For example, selecting rows 0
				// and 3 gives ids 0 and 3, not 0 and 1.
				request.setRequestId(i);
				request.setRawResponse(false);
				request.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=unpark&cpanel_jsonapi_version=2&domain=" + parkedDomains.getParkedDomains().get(i).getDomain());
				request.setMethod("POST");
				request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
				request.setSecure(true);
				request.setUsername(AppConfig.username);
				request.setPassword(AppConfig.password);
				DialogState state = new DialogState();
				state.setRequestId(i);
				state.setRequest(request);
				state.setLabel(parkedDomains.getParkedDomains().get(i).getDomain());
				// Each item starts idle. ParkDeleteStartHandler moves it to running.
				state.setStatus(fragment.statusIdle);
				state.setDialog(null);
				fragment.deleteItems.add(state);
				// Each task is created here but not executed. An AsyncTask can run only once, so
				// every delete run needs new tasks.
				UnparkTask task = new UnparkTask(fragment);
				fragment.deleteTasks.add(task);
			}
		}
		// The dialog receives both handlers. ParkDeleteStartHandler runs the tasks and
		// DeleteFinishedHandler cancels leftovers and reloads.
		fragment.deleteDialog = new TaskProgressDialog(fragment.context, "Delete Parked Domains", fragment.deleteItems, fragment.deleteFinishedHandler, fragment.deleteStartHandler);
		fragment.deleteDialog.show();
	}
}
