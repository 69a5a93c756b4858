package com.talvoza.cpanel.functions.dns;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.dns.adapter.DomainAdapter;
import com.talvoza.cpanel.functions.dns.model.DomainList;
import com.talvoza.cpanel.util.ServiceResponse;

/**
 * DomainLoadHandler extends Handler to build the domain list once all loading
 * tasks have finished, and to show an error dialog when one of the tasks
 * reported an error.
 *
 */
class DomainLoadHandler extends Handler {
	final MxDomainListFragment owner;
	
	DomainLoadHandler(MxDomainListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Runs for every message, but the list is built only once addonTask, parkedTask and mainTask
	 * all report FINISHED, so earlier messages leave the screen as it is. A message sent from
	 * onPostExecute is handled only after that call returns, and the task reports FINISHED by
	 * then.
	 */
	@Override
	public void handleMessage(Message message) {
		// If all tasks are done, construct the new MX Record domain list in the UI
		if( owner.addonTask.getStatus() == AsyncTask.Status.FINISHED 
				&& owner.parkedTask.getStatus() == AsyncTask.Status.FINISHED 
				&& owner.mainTask.getStatus() == AsyncTask.Status.FINISHED ) {
			// when task is finished, initialize model and add list to it
			owner.allDomains = new DomainList();
			// domainNames holds the domains collected from all three responses.
			owner.allDomains.setDomains(owner.domainNames);
			
			// rebuild main adapter from the loaded domains
			owner.adapter = new DomainAdapter(owner.context, owner.allDomains);
			
			// if adapter is valid, load objects to the layout and show it
			if( owner.adapter != null ) {
				// go to array result found page
				owner.flipper.setDisplayedChild(3);
				
				// notify adapter of the data change
				owner.adapter.notifyDataSetChanged();
				// load the new filled adapter to the list view
				owner.listView.setAdapter(owner.adapter);
				
				// go to error list page, if list does not contain any element
				if( owner.adapter.getCount() == 0 ) {
					// Flipper child 3 is the list page, 1 the page for an empty result and 2 the
					// error page.
					owner.flipper.setDisplayedChild(1);
					((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
					owner.filterHolder.setVisibility(View.GONE);
				} else {
					((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
					owner.filterHolder.setVisibility(View.VISIBLE);
				}
			} 
		}
		
		// show an error when tasks are finished and one of them reported an error
		if( owner.addonTask.getStatus() == AsyncTask.Status.FINISHED 
				&& owner.parkedTask.getStatus() == AsyncTask.Status.FINISHED 
				&& owner.mainTask.getStatus() == AsyncTask.Status.FINISHED && owner.hasError ) {
			// This check runs after the build step, so when any task set hasError, the error page
			// replaces the list even if some domains loaded.
			owner.flipper.setDisplayedChild(2);
			((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
			
			// create service response object equivalent
			ServiceResponse response = new ServiceResponse();
			// errorText holds the server error messages appended by the fetch tasks. 3000 is the
			// same status code those tasks set on failed results.
			response.setContent(owner.errorText);
			response.setStatusCode(3000);
			
			// pass message to error dialog
			CommonUtils.showErrorDialog(owner.getActivity(), response, "MX Domain Listing Domain Listing", null, null);
		}
	}
};
