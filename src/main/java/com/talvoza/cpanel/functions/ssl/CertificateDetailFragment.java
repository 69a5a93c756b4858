/*
 * Shows one SSL certificate whose SSLCRTSAcct arrives in the "item" argument. It fills domain,
 * issuer and expiry from that object at once, then asks the cPanel showcrt call for the
 * certificate text. CertificateDetailTask reads this fragment's package-private fields to show and
 * dismiss the progress dialog and fill the key view. The refresh icon calls loadCertificate again
 * through CertificateRefreshListener. onCreateView must run before loadCertificate, because the
 * request and the task both use fields it sets.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.ssl.model.SSLCRTSAcct;
import com.talvoza.cpanel.util.ServiceRequest;

public class CertificateDetailFragment extends Fragment {

	/**
	 * Package-private so CertificateDetailTask can find the key TextView, the dialog and the title
	 * when the reply arrives.
	 */
	View rootView;
	Context context;
	SSLCRTSAcct certificate;
	ProgressDialog progressDialog;
	final String title = "Certificate Detail";

	public CertificateDetailFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ssl_crts_info, container,
				false);

		context = getActivity();
		Bundle extra = getArguments();
		// Requires arguments carrying an SSLCRTSAcct under "item", as CertificateItemClickListener
		// supplies; without them this line throws and the screen never builds.
		certificate = (SSLCRTSAcct) extra.getSerializable("item");

		CommonUtils.setLayoutTitle(rootView, title);

		((TextView) rootView.findViewById(R.id.txtSSLCSRInfoDomain))
				.setText(certificate.getDomain());

		((TextView) rootView.findViewById(R.id.txtSSLCSRInfoIssuer))
				.setText(certificate.getIssuer());
		((TextView) rootView.findViewById(R.id.txtSSLCSRInfoExpirationUtc))
				.setText(certificate.getExpiredate());

		setHasOptionsMenu(true);

		// Built before loadCertificate runs, because the task's onPreExecute shows this dialog
		// immediately.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);
		((ImageView) rootView.findViewById(R.id.imgFooterList))
				.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setOnClickListener(new CertificateRefreshListener(this));

		loadCertificate();
		return rootView;
	}

	/**
	 * Each call starts a new background task; a second tap on refresh while one is running starts
	 * another, and both write the same key view.
	 */
	public void loadCertificate() {

		ServiceRequest request = new ServiceRequest();
		// Id 1 is the only case CertificateDetailTask.handleResult parses; any other id skips
		// parsing and only dismisses the dialog.
		request.setRequestId(1);
		request.setRawResponse(false);
		// The domain is appended without URL encoding, so a domain holding '&' or '=' would split
		// into extra query parameters.
		request.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=showcrt&cpanel_jsonapi_apiversion=1&arg-0="
				+ certificate.getDomain());
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);

		new CertificateDetailTask(this).execute(request);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing drops menu items added by the activity or earlier fragments, so this screen
		// shows no options menu entries.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
}
