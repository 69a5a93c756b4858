/*
 * Runs when the user confirms a delete on the list screen. It builds a cPanel JSON API
 * delsubdomain POST for the chosen domain and hands it to SubDomainListTask.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Dispatches request to delete the associated subdomain.
 */
class DeleteSubDomainListener implements DialogInterface.OnClickListener {

	final SubDomainListFragment fragment;

	/**
	 * Domain captured when the confirmation dialog was built, and sent as the domain parameter.
	 */
	final String domain;

	DeleteSubDomainListener(SubDomainListFragment fragment, String domain) {

		this.fragment = fragment;
		this.domain = domain;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		// Replaces the default loading text before the dialog is shown.
		fragment.progressDialog.setMessage(fragment.getActivity().getString(R.string.deleting_subdomain_please_wait_));

		ServiceRequest serviceRequest = new ServiceRequest();
		// This single delete carries request id 2 (ACTION_DELETE).
		serviceRequest.setRequestId(fragment.ACTION_DELETE);
		serviceRequest.setRawResponse(false);
		serviceRequest.setPath("cpanel_jsonapi_module=SubDomain" + "&cpanel_jsonapi_func=delsubdomain" + "&cpanel_jsonapi_version=2" + "&domain=" + domain);

		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(AppConfig.username);
		serviceRequest.setPassword(AppConfig.password);
		new SubDomainListTask(fragment).execute(new ServiceRequest[]{serviceRequest});
		// Shown after execute on the UI thread. ListDeleteResultHandler dismisses this dialog in
		// its handleMessage.
		fragment.progressDialog.show();

	}
}
