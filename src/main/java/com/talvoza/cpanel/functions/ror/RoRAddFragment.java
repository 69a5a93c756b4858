/*
 * Collects a new RoR app's name, path, load-on-boot flag and environment, and sends them as a
 * cPanel JSON API addapp call. The submit listener validates the fields and calls submitNewApp,
 * which builds a ServiceRequest and runs it on RoRAddTask. The task parses the reply and, on
 * success, messages RoRAddHandler, which shows a dialog and sets shouldRefresh. When the fragment
 * is later detached, onDetach uses that flag to ask the host activity to refresh its RoR list.
 */
package com.talvoza.cpanel.functions.ror;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.net.URLEncoder;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

public class RoRAddFragment  extends Fragment{

	Context context;
	View rootView;
	ProgressDialog progressDialog;
	String statusMessage;
	EditText appNameInput, appPathInput;
	CheckBox loadOnBootBox;
	Spinner envSpinner;
	boolean shouldRefresh = false;
	/**
	 * RoRAddTask reaches the handler through this field; the handler acts only on message 0, the
	 * success signal.
	 */
	Handler handler = new RoRAddHandler(this);
	final String screenTitle = "Add ROR";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ror_new_application,container, false);
			
		 context = this.getActivity();
		 
		 CommonUtils.setLayoutTitle(rootView, getString(R.string.ror_new_app_title));
		 
		 progressDialog = new ProgressDialog(context);
		 progressDialog.setMessage(getString(R.string.loading_));
		 progressDialog.setCanceledOnTouchOutside(false);
		 
		 setHasOptionsMenu(true);
		 
		 appNameInput = (EditText) rootView.findViewById(R.id.edRoRAppName);
		 appPathInput = (EditText) rootView.findViewById(R.id.edRoRAppPath);
		 loadOnBootBox = (CheckBox) rootView.findViewById(R.id.cbRoRLoadBoot);
		 envSpinner = (Spinner) rootView.findViewById(R.id.sprRoREnv);
		 
		 envSpinner = (Spinner) rootView.findViewById(R.id.sprRoREnv);
		 // Footer icon visible and clickable
		 ImageView footerImage= (ImageView) rootView.findViewById(R.id.imgFooterList);
	    	footerImage.setVisibility(View.VISIBLE);
	    	CommonUtils.setFooterClickListener(rootView, this.getFragmentManager());
		
		 
		 ((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new AddSubmitClickListener(this));
		 
		 return rootView;
		 
	}

	public void focusView(View view)
    {
        view.requestFocus();
    }
	
	/**
	 * Builds the addapp request from the current form values; AddSubmitClickListener has already
	 * validated them.
	 */
	void submitNewApp()
	{
		progressDialog.setMessage(getActivity().getString(R.string.create_ror_app_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		
		try
		{
			String loadOnBoot = "";
			String env = "";

			// Load-on-boot is sent as "1" or "0"; env is "0" only when the selected spinner text
			// is exactly "Production", and any other entry sends "1".
			loadOnBoot = loadOnBootBox.isChecked() ? "1" : "0";
			env = (envSpinner.getSelectedItem().toString().equals("Production")) ? "0" : "1";
			// Name and path are trimmed and URL-encoded so spaces or ampersands cannot break the
			// query string; for example "my app" is sent as "my+app".
			request.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=addapp&cpanel_jsonapi_version=2&appname=" + URLEncoder.encode(appNameInput.getText().toString().trim(), "UTF-8") + "&env=" + env + "&loadonboot=" + loadOnBoot + "&path=" + URLEncoder.encode(appPathInput.getText().toString().trim(), "UTF-8"));								
		}
		catch(Exception ex)
		{
			Logger.logError(ex.getMessage() + "");
		}

		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
				
		// A new task is created per submit because an AsyncTask can be executed only once.
		new RoRAddTask(this).execute(request);
	}
	
	/**
	 * Resets every input, with the spinner back on its first entry; called from the Add More
	 * dialog button.
	 */
	void clearForm()
	{
		appNameInput.setText("");
		appPathInput.setText("");
		loadOnBootBox.setChecked(false);
		envSpinner.setSelection(0);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// RoRAddHandler sets this flag after a successful add; clearing it keeps a later detach
		// from refreshing again. The host must be a HomeScreenActivity for the cast to succeed.
		if (shouldRefresh) {
			((HomeScreenActivity)this.getActivity()).refreshRor();
			shouldRefresh = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenTitle);
	}
}
