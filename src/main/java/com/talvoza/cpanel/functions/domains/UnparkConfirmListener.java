/*
 * Sends the single-domain unpark request once the user confirms. It reuses the fragment's progress
 * dialog with an unparking message and tags the request with unparkRequestId. It runs the request
 * with ParkedDomainActionTask and shows the dialog right after starting the task.
 * UnparkResultHandler dismisses the dialog later.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.ServiceRequest;

class UnparkConfirmListener implements DialogInterface.OnClickListener {
	final ParkDomainListFragment fragment;
	final String domain;

	UnparkConfirmListener(ParkDomainListFragment parkDomainListFragment, String domain) {
		fragment = parkDomainListFragment;
		// The domain is captured when the confirmation is built, so pressing "Yes" unparks the row
		// that was swiped even if the list changes meanwhile.
		this.domain = domain;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog.setMessage(fragment.getActivity().getString(R.string.unparking_domain_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(fragment.unparkRequestId);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=unpark&cpanel_jsonapi_version=2&domain=" + domain);
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new ParkedDomainActionTask(fragment).execute(request);
		fragment.progressDialog.show();
	}
}
