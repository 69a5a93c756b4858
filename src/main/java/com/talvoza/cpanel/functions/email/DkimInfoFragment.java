/*
 * Screen that reads and toggles DKIM for the cPanel account. loadStatus resets the message, tasks
 * and requests. It then builds an availability step and an installed step, each a ServiceRequest
 * in a DialogState with its own DkimStatusTask, shows both in a TaskProgressDialog and starts only
 * the first. submit sends install or uninstall through DkimToggleTask. On success,
 * DkimResultHandler shows a toast and calls loadStatus again. The helper classes read and write
 * these package-private fields directly.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class DkimInfoFragment extends Fragment{

	View rootView;
	TextView statusText;
	CheckBox enableCheckBox;
	Context context;
	TextView recordText;
	/**
	 * Set by the availability step, where the last data entry decides it.
	 */
	boolean available;
	boolean installed;
	TextView notFoundText;
	LinearLayout holderLayout;
	LinearLayout recordLayout;
	ProgressDialog loadingDialog;
	final String title="DKIM";
	TaskProgressDialog taskDialog;
	/**
	 * The two kinds double as request ids, as indexes into tasks and requests, and as row indexes
	 * in taskDialog. DkimStatusTask switches on the id and reaches the next step through index 1,
	 * so all three must stay aligned.
	 */
	final int KIND_AVAILABLE=0;
	final int KIND_INSTALLED=1;
	/**
	 * Raw vectors rebuilt on every loadStatus; DkimCancelHandler and DkimStatusTask cast them back
	 * to typed vectors.
	 */
	Vector tasks;
	Vector requests;
	Handler resultHandler=new DkimResultHandler(this);
    Handler idleHandler=new DkimIdleHandler(this);
    Handler cancelHandler=new DkimCancelHandler(this);
    /**
     * Error text from the status steps is appended here; DkimToggleTask overwrites it with its own
     * result text before the toast.
     */
    String message="";
	public DkimInfoFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView= inflater.inflate(R.layout.fragment_dkim_info, container, false);
		CommonUtils.setLayoutTitle(rootView, getString(R.string.dkim));
		context=getActivity();
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(getString(R.string.loading_));
		loadingDialog.setCanceledOnTouchOutside(false);
		setHasOptionsMenu(true);
		statusText=(TextView)rootView.findViewById(R.id.txtSPFStatus);
		enableCheckBox=(CheckBox)rootView.findViewById(R.id.cbSPF);
		recordText=(TextView)rootView.findViewById(R.id.txtSPFRecord);
		notFoundText=(TextView)rootView.findViewById(R.id.txtSPFUNotFound);
		notFoundText.setText("DKIM is not available in cPanel account "+AppConfig.username+". Please contact server admin.");
		holderLayout=(LinearLayout)rootView.findViewById(R.id.llSPFHolder);
		recordLayout=(LinearLayout)rootView.findViewById(R.id.llSPFRecord);
		((Button)rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new DkimSubmitListener(this));
		((ImageView)rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
		((ImageView)rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new DkimRefreshListener(this));
		loadStatus();
		return rootView;
	}
	
	/**
	 * The request follows the checkbox state at click time: checked asks the server to install
	 * DKIM, unchecked to uninstall it. DkimToggleTask flips the box back if the call fails.
	 */
	void submit(){
		loadingDialog.setMessage("Updating information. Please wait..");
		ServiceRequest request=new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		String url="";
		if(enableCheckBox.isChecked()){
			url="cpanel_jsonapi_module=DKIMUI&cpanel_jsonapi_func=install&cpanel_jsonapi_version=2";
		}else{
			url="cpanel_jsonapi_module=DKIMUI&cpanel_jsonapi_func=uninstall&cpanel_jsonapi_version=2";
		}
		request.setPath(url);
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new DkimToggleTask(this).execute(new ServiceRequest[]{request});
	}

		
	@SuppressWarnings("unchecked")
	public void loadStatus(){
		// Clearing the message keeps error text from an earlier load out of this load's error
		// dialogs.
		message="";
		requests=new Vector<Object>();
		tasks=new Vector<Object>();
		ServiceRequest request=new ServiceRequest();
		request.setRequestId(KIND_AVAILABLE);
		request.setRawResponse(false);
		String url="cpanel_jsonapi_module=DKIMUI&cpanel_jsonapi_func=available&cpanel_jsonapi_version=2";
		request.setPath(url);
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		DialogState availableStep=new DialogState();
		availableStep.setRequestId(KIND_AVAILABLE);
		availableStep.setRequest(request);
		availableStep.setLabel("Checking DKIM on server");
		availableStep.setStatus(0);
		availableStep.setDialog(null);
		requests.add(availableStep);
		// New tasks are built on each call because an AsyncTask instance can execute only once.
		DkimStatusTask availableTask=new DkimStatusTask(this);
		tasks.add(availableTask);
		
		ServiceRequest installedRequest=new ServiceRequest();
		installedRequest.setRequestId(KIND_INSTALLED);
		installedRequest.setRawResponse(false);
		String path="cpanel_jsonapi_module=DKIMUI&cpanel_jsonapi_func=installed&cpanel_jsonapi_version=2";
		installedRequest.setPath(path);
		installedRequest.setMethod("POST");
		installedRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		installedRequest.setSecure(true);
		installedRequest.setUsername(AppConfig.username);
		installedRequest.setPassword(AppConfig.password);
		DialogState installedStep=new DialogState();
		installedStep.setRequestId(KIND_INSTALLED);
		installedStep.setRequest(installedRequest);
		installedStep.setLabel("Checking if DKIM is enabled");
		installedStep.setStatus(0);
		installedStep.setDialog(null);
		requests.add(installedStep);
		DkimStatusTask installedTask=new DkimStatusTask(this);
		tasks.add(installedTask);
		// The dialog receives the requests vector itself, together with the cancel and idle
		// handlers; the cancel handler stops running tasks and dismisses the dialog.
		taskDialog=new TaskProgressDialog(context, "Please wait..", requests, cancelHandler, idleHandler);
		taskDialog.show();
		taskDialog.setDeleteVisible(true);
		// Only the availability check starts here; the installed check is chained after it
		((DkimStatusTask)tasks.get(0)).execute(new ServiceRequest[]{((DialogState) requests.get(0)).getRequest()});
		((DialogState) requests.get(0)).setStatus(1);
		// Row 0 gets status 1, the same value stored on its step, as its task starts;
		// DkimStatusTask later moves it to 2 or 3.
		taskDialog.updateTask(0,1,null);
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// The title doubles as the tracked screen name and as the error-dialog title in the task
		// classes.
		CommonUtils.trackScreen(getActivity(), title);
	}
}
