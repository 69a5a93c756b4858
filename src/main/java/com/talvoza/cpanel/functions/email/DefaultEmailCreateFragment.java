/*
 * Form screen for setting how a domain's default address handles mail. The domain and current
 * address come from a serialized DefaultEmailItem in the arguments, a spinner picks the handling
 * option, and the submit button leads to save. save builds a POST to the cPanel JSON API
 * setdefaultaddress call from the form and runs it with a new CreateDefaultEmailTask. If the
 * changed flag is true when the fragment detaches, the hosting HomeScreenActivity is told to
 * refresh its default-email data and the flag is cleared.
 */
package com.talvoza.cpanel.functions.email;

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
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.DefaultEmailItem;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DefaultEmailCreateFragment extends Fragment {

	View rootView;
	Context context;
	TextView domainText;
	TextView defaultAddressText;
	EditText forwarderEmailEdit;
	EditText failureMsgEdit;
	EditText pipePathEdit;
	ProgressDialog loadingDialog;
	Spinner optionSpinner;
	DefaultEmailItem item;
	String pendingName;
	/**
	 * Read in onDetach to decide whether the activity refreshes its default-email data.
	 */
	boolean changed=false;
	final String screenName="Default Email Create";
	Handler resultHandler=new ResultHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_default_email_create,
				container, false);
		context = getActivity();
		CommonUtils.setLayoutTitle(rootView, getString(R.string.set_default_address));
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(getString(R.string.loading_));
		loadingDialog.setCanceledOnTouchOutside(false);
		setHasOptionsMenu(true);
		forwarderEmailEdit = (EditText) rootView.findViewById(R.id.edEmailForwarderToEmail);
		failureMsgEdit = (EditText) rootView.findViewById(R.id.edEmailForwarderFailureMsg);
		pipePathEdit = (EditText) rootView.findViewById(R.id.edEmailForwarderPathtoPipe);
		defaultAddressText = (TextView) rootView.findViewById(R.id.txtDefaultEmailCreateMsg);
		domainText = (TextView) rootView.findViewById(R.id.txtDefaultEmailCreateDomain);
		((ImageView)rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());
		try {
			// getArguments returns null when no arguments were set, and the resulting exception is
			// caught below, as is a ClassCastException from an item of another type.
			item=  (DefaultEmailItem)getArguments().getSerializable("item");
			if(item!=null) {
				domainText.setText(item.getDomain());
				defaultAddressText.setText(item.getDefaultaddress());
			}
		} catch (Exception e) {
			// Without arguments the fields stay empty
		}
		
		optionSpinner=(Spinner)rootView.findViewById(R.id.spnEmailForwarderOptions);
		// The listener clears the inputs and shows the rows for each option; the selected position
		// is also the index save uses into default_email_create_options_name.
		optionSpinner.setOnItemSelectedListener(new DefaultEmailOptionListener(this));
		((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new SubmitClickListener(this));
		return rootView;
	}
	
	public void focusView(View view){
		view.requestFocus();
	}

	void save(){
		loadingDialog.setMessage(getActivity().getString(R.string.set_default_address_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		try {
			// Each form field becomes a query parameter. fwdopt is the options-name entry at the
			// spinner position, so that array's order must match the spinner entries. The
			// free-text fields are URL-encoded as UTF-8, with trim applied to the forwarding
			// address and the pipe path but not to the failure message.
			request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=setdefaultaddress&cpanel_jsonapi_version=2"
				+"&domain="+domainText.getText().toString()
				+"&fwdopt="+getResources().getStringArray(R.array.default_email_create_options_name)[optionSpinner.getSelectedItemPosition()]
				+"&failmsgs="+URLEncoder.encode(failureMsgEdit.getText().toString(), "UTF-8")
				+"&fwdemail="+URLEncoder.encode(forwarderEmailEdit.getText().toString().trim(), "UTF-8")
				+"&pipefwd="+URLEncoder.encode(pipePathEdit.getText().toString().trim(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch only logs.
			Logger.logError(""+e.getMessage());
		}
	    request.setMethod("POST");
	    request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
	    request.setSecure(true);
	    request.setUsername(AppConfig.username);
	    request.setPassword(AppConfig.password);
	    // A fresh task is built for each save, since an AsyncTask instance can execute only once.
	    new CreateDefaultEmailTask(this).execute(new ServiceRequest[]{request});
	}
	
	

	@Override
	public void onDetach() {
		super.onDetach();
		// The activity is cast to HomeScreenActivity, so the fragment relies on being hosted there
		// whenever changed is set.
		if(changed){
			((HomeScreenActivity)getActivity()).refreshDefaultEmail();
			changed=false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenName);
	}


}
