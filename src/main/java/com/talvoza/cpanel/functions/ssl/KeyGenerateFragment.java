/*
 * Screen for generating an SSL private key for a domain through the cPanel API. onCreateView wires
 * the submit button to KeyGenerateClickListener, which validates the domain and calls generateKey.
 * generateKey runs KeyGenerateTask, whose success message goes to resultHandler, and
 * KeyGenResultHandler then sets keyGenerated. When the fragment is detached with keyGenerated set,
 * the hosting HomeScreenActivity is asked to refresh its key list.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.ServiceRequest;

public class KeyGenerateFragment extends Fragment{
	View rootView;
	Context context;
	ProgressDialog progressDialog;
	Spinner keySizeSpinner;
	EditText domainInput;
	/**
	 * Last error text the server reported for genkey, written by KeyGenerateTask.
	 */
	String errorMessage;
	/**
	 * Set after a successful generation, then read and reset in onDetach, so the key list
	 * refreshes once for any number of keys made in one visit.
	 */
	boolean keyGenerated = false;

	final String title = "SSL Key Generate";

	public KeyGenerateFragment() {};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ssl_key_create, container, false);
		context = getActivity();

		CommonUtils.setLayoutTitle(rootView, getString(R.string.generate_key));

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);

		keySizeSpinner = (Spinner) rootView.findViewById(R.id.spnSSLKeySize);
		domainInput = (EditText) rootView.findViewById(R.id.edSSLKeyDomain);

		ImageView footerImage = (ImageView)rootView.findViewById(R.id.imgFooterList);
		footerImage.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new KeyGenerateClickListener(this));
		return rootView;
	}
	public void focusView(View target){
		target.requestFocus();
	}
	void generateKey(){
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		// The spinner position indexes key_size_options_value, so that array needs an entry for
		// every spinner position; the domain is trimmed here but was validated by the click
		// listener.
		request.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=genkey&cpanel_jsonapi_version=2&host="+domainInput.getText().toString().trim()+"&keysize="+getResources().getStringArray(R.array.key_size_options_value)[keySizeSpinner.getSelectedItemPosition()]);
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new KeyGenerateTask(this).execute(request);
		progressDialog.show();
	}

	/**
	 * Created together with the fragment, so it exists before generateKey can run; KeyGenerateTask
	 * sends it message 0 on success.
	 */
	Handler resultHandler = new KeyGenResultHandler(this);
	@Override
	public void onDetach() {
		super.onDetach();
		if(keyGenerated){
			((HomeScreenActivity)getActivity()).refreshSslKeys();
			keyGenerated = false;
		}
	}
	void clearDomainInput(){
		domainInput.setText("");
	}
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
}
