/*
 * Shows one RoR app passed in as the "item" argument and lets the user rename it, change
 * load-on-boot and environment, or start, soft-restart, restart or stop it. saveChanges sends a
 * changeapp call through RoREditTask; on success RoRDetailHandler sets shouldRefresh and pops the
 * fragment, and onDetach then asks HomeScreenActivity to refresh the list. The four action buttons
 * share onActionClicked, which builds actionRequest by button id and runs it on ActionTask. The
 * name read from the item, kept in appName, identifies the app in every request, while the name
 * field only supplies the new name.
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
import android.widget.TextView;

import java.net.URLEncoder;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.ror.model.RoRItem;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

public class RoRDetailFragment extends Fragment{
	
	Context context;
	View rootView;
	ProgressDialog progressDialog;
	String statusMessage;
	EditText appNameInput;
	TextView pathView;
	CheckBox loadOnBootBox;
	Spinner envSpinner;
	RoRItem item;
	/**
	 * Name as loaded from the item; it stays the lookup key for changeapp and the actions even
	 * after the user edits appNameInput, and it is null if no item was read.
	 */
	private String appName;
	Handler handler = new RoRDetailHandler(this);
	ServiceRequest actionRequest = null;
	boolean shouldRefresh = false;
	/**
	 * Request ids that onActionClicked gives to actionRequest, 1 to 4 for start through stop;
	 * saveChanges also uses 1.
	 */
	static int startAction = 1, softStartAction = 2, restartAction = 3, stopAction = 4;
	final String screenTitle = "ROR Detail";
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_ror_info_setting,container, false);
		 
		 context = this.getActivity();
		 CommonUtils.setLayoutTitle(rootView, getString(R.string.ror_manage_app_title));
		 
		 progressDialog = new ProgressDialog(context);
		 progressDialog.setMessage(getString(R.string.loading_));
		 progressDialog.setCanceledOnTouchOutside(false);
		 
		 setHasOptionsMenu(true);
		 
		 
		 appNameInput = (EditText) rootView.findViewById(R.id.edRoRAppName);
		 pathView = (TextView) rootView.findViewById(R.id.txtRoRAppPath);
		 loadOnBootBox = (CheckBox) rootView.findViewById(R.id.cbRoRLoadBoot);
		 envSpinner = (Spinner) rootView.findViewById(R.id.sprRoREnv);
		 
		 // Footer icon visible and clickable
		 ImageView footerImage= (ImageView) rootView.findViewById(R.id.imgFooterList);
	    	footerImage.setVisibility(View.VISIBLE);
	    	CommonUtils.setFooterClickListener(rootView, this.getFragmentManager());
	
		 // Any exception here, such as missing arguments, is ignored; the fields keep their
		 // inflated values and appName stays null.
		 try {
			 
			 item = (RoRItem) getArguments().getSerializable("item");
			  
			 if(item!=null)
			 {
				appNameInput.setText(item.getName());
				appName = item.getName();
				pathView.setText(item.getPath());
				// The item stores the flag as text, and only "1" checks the box. Environment
				// "production" in lowercase selects spinner entry 0 and any other value entry 1,
				// while saveChanges compares the selected entry's text with "Production".
				if(item.getLoadonboot().toString().equals("1"))
				{
					loadOnBootBox.setChecked(true);
				}
				else
				{
					loadOnBootBox.setChecked(false);
				}
				if(item.getEnv().toString().equals("production"))
				{
					envSpinner.setSelection(0);
				}
				else
				{
					envSpinner.setSelection(1);
				}
			 }
			}
			catch (Exception e) {
				
			}
		
		 ((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new EditClickListener(this));
		 ((Button) rootView.findViewById(R.id.btnStart)).setOnClickListener(new StartClickListener(this));
		 ((Button) rootView.findViewById(R.id.btnSoftStart)).setOnClickListener(new SoftStartClickListener(this));
		 ((Button) rootView.findViewById(R.id.btnRestart)).setOnClickListener(new RestartClickListener(this));
		 ((Button) rootView.findViewById(R.id.btnStop)).setOnClickListener(new StopClickListener(this));
		 
		 return rootView;
	}
	
	/**
	 * Builds the changeapp request: appname is the stored original name and newappname is the
	 * trimmed field text, so a rename is looked up by the old name. Both are URL-encoded, and env
	 * and newloadonboot use the same mapping as the add screen; a checked box with "Production"
	 * gives env=0&newloadonboot=1.
	 */
	void saveChanges()
	{
		progressDialog.setMessage(getActivity().getString(R.string.edit_ror_app_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		
		try
		{
			String loadOnBoot = "";
			String env = "";

			loadOnBoot = loadOnBootBox.isChecked() ? "1" : "0";
			env = (envSpinner.getSelectedItem().toString().equals("Production")) ? "0" : "1";
			request.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=changeapp&cpanel_jsonapi_version=2&appname=" + URLEncoder.encode(appName, "UTF-8") + "&env=" + env + "&newloadonboot=" + loadOnBoot + "&newappname=" + URLEncoder.encode(appNameInput.getText().toString().trim(), "UTF-8"));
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
		
		new RoREditTask(this).execute(request);
	}
	

	 /**
	  * Shared by the start, soft-restart, restart and stop listeners; the clicked view's id picks
	  * the cPanel function, progress message and request id, while credentials, method and base
	  * URL are the same for all four.
	  */
	 void onActionClicked(View view)
	 {
		 actionRequest = new ServiceRequest();
		 actionRequest.setRawResponse(false);
		 actionRequest.setMethod("POST");
		 actionRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		 actionRequest.setSecure(true);
		 actionRequest.setUsername(AppConfig.username);
		 actionRequest.setPassword(AppConfig.password);
		 
		 switch (view.getId()) {
			case R.id.btnStart:
				progressDialog.setMessage(getActivity().getString(R.string.start_ror_app_please_wait_));
				actionRequest.setRequestId(startAction);
				actionRequest.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=startapp&cpanel_jsonapi_version=2&appname="+appName);
				break;
			case R.id.btnSoftStart:
				progressDialog.setMessage(getActivity().getString(R.string.soft_start_ror_app_please_wait_));
				actionRequest.setRequestId(softStartAction);
				actionRequest.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=softrestartapp&cpanel_jsonapi_version=2&appname="+appName);
				break;
			case R.id.btnRestart:
				progressDialog.setMessage(getActivity().getString(R.string.restart_ror_app_please_wait_));
				actionRequest.setRequestId(restartAction);
				actionRequest.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=restartapp&cpanel_jsonapi_version=2&appname="+appName);
				break;
			case R.id.btnStop:
				progressDialog.setMessage(getActivity().getString(R.string.stop_ror_app_please_wait_));
				actionRequest.setRequestId(stopAction);
				actionRequest.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=stopapp&cpanel_jsonapi_version=2&appname="+appName);
				break;

			default:
				break;
		}
		 // A new task instance is made per click, since an AsyncTask runs only once.
		 new ActionTask(this).execute(new ServiceRequest[]{actionRequest});
	 }

	@Override
	public void onDetach() {
		super.onDetach();
		// RoRDetailHandler sets this just before popping the fragment after a successful edit; the
		// refresh runs once and the flag is cleared.
		if (shouldRefresh) {
			((HomeScreenActivity)getActivity()).refreshRor();
			shouldRefresh = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenTitle);
	}
}
