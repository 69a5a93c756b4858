/*
 * Screen that installs an SSL certificate for the host passed in its arguments. On creation it
 * loads the host's current certificate and private key into the form through two FetchCrtKeyTask
 * runs tracked by a TaskProgressDialog, and the refresh icon repeats that load. Submitting goes
 * through InstallSubmitClickListener to installCertificate, which sends the certificate, key and
 * CA bundle through InstallCrtTask. On success InstallResultHandler shows resultMessage and pops
 * the screen. State such as resultMessage, tasks and both dialogs is shared with those helper
 * classes through package-private fields.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

public class SslCrtInstallFragment extends Fragment{
	
	View rootView;
	Context context;
	/**
	 * Used by the install path; the fetch path reports through loadingDialog instead.
	 */
	ProgressDialog progressDialog;
	/**
	 * Shared text: FetchCrtKeyTask appends fetch errors to it, InstallCrtTask sets it to the
	 * install error or output, and InstallResultHandler shows it in the success toast.
	 */
	String resultMessage = "";
	String host;
	/**
	 * Request ids and list positions for the two fetches; FetchCrtKeyTask switches on ids 0 and 1
	 * and also reads tasks.get(1), so the certificate entries must be added first.
	 */
	final int crtIndex = 0;
	final int keyIndex = 1;

	Vector<DialogState> models;
	/**
	 * Rebuilt on every load because an AsyncTask cannot be executed twice; CancelTasksHandler
	 * cancels whichever of them is running.
	 */
	Vector<FetchCrtKeyTask> tasks;
	TaskProgressDialog loadingDialog;
	
	EditText crtInput;
	EditText keyInput;
	EditText caBundleInput;
	final String title = "SSL Install Certificate";
	
	public SslCrtInstallFragment() {};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ssl_crt_install, container, false);
		context = getActivity();
		// The fragment must be created with an arguments bundle holding "host"; every request and
		// the info line use it.
		host = getArguments().getString("host");
		CommonUtils.setLayoutTitle(rootView, "Install Certificate");
		
		TextView hostView = (TextView) rootView.findViewById(R.id.txtSSLCRTInstallInfoDomain);
		hostView.setText(host);
		
		caBundleInput = (EditText)rootView.findViewById(R.id.edSSLCRTInstallCBundle);
		crtInput = (EditText)rootView.findViewById(R.id.edSSLCRTInstallCRT);
		keyInput = (EditText)rootView.findViewById(R.id.edSSLCRTInstallKey);
		
		ImageView footerImage = (ImageView)rootView.findViewById(R.id.imgFooterList);
		footerImage.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());
		setHasOptionsMenu(true);
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);
		
		((ImageView)rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
		((ImageView)rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new InstallRefreshClickListener(this));
		((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new InstallSubmitClickListener(this));
		
		loadCrtAndKey();
		return rootView;
	}
	
	public void focusView(View target){
		target.requestFocus();
	}
	
	/**
	 * Only reached after InstallSubmitClickListener has checked that the certificate is non-empty; key
	 * and CA bundle may be empty.
	 */
	void installCertificate(){
		// Only the message is set here; InstallCrtTask.onPreExecute shows the dialog.
		progressDialog.setMessage(getActivity().getString(R.string.installing_certificate_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		// Multiline text with characters such as '+', '/' and '=' is URL-encoded so it stays
		// intact in the query string.
		request.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=installssl"
				+ "&cpanel_jsonapi_version=2&domain=" + host 
				+ "&crt=" + URLEncoder.encode(crtInput.getText().toString())
				+ "&key=" + URLEncoder.encode(keyInput.getText().toString())
				+ "&cabundle=" + URLEncoder.encode(caBundleInput.getText().toString()));
		
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new InstallCrtTask(this).execute(request);
	}
	
	/**
	 * Gets message 0 after a successful install; by then resultMessage holds the server output
	 * shown in the toast.
	 */
	Handler installDoneHandler = new InstallResultHandler(this);
	
	/**
	 * Builds two fresh request, model and task sets, replaces loadingDialog and starts the chain;
	 * calling it again drops the references to the previous vectors.
	 */
	public void loadCrtAndKey(){
		resultMessage = "";
		// Cleared here because fetch failures append to resultMessage.
		models = new Vector<DialogState>();
		tasks = new Vector<FetchCrtKeyTask>();
		/**
		 * Build crt request and add it to the models
		 */
		ServiceRequest  crtRequest = new ServiceRequest();
		crtRequest.setRequestId(crtIndex);
		crtRequest.setRawResponse(false);
		crtRequest.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=showcrt&cpanel_jsonapi_apiversion=1&arg-0=" + host);
		crtRequest.setMethod("POST");
		crtRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		crtRequest.setSecure(true);
		crtRequest.setUsername(AppConfig.username);
		crtRequest.setPassword(AppConfig.password);
		DialogState crtModel = new DialogState();
		crtModel.setRequestId(crtIndex);
		crtModel.setRequest(crtRequest);
		crtModel.setLabel("Fetching CRT");
		crtModel.setStatus(0);
		crtModel.setDialog(null);
		models.add(crtModel);
		FetchCrtKeyTask crtTask = new FetchCrtKeyTask(this);
		tasks.add(crtTask);
		
		/**
		 * Build key request and add it to the models
		 */
		ServiceRequest  keyRequest = new ServiceRequest();
		keyRequest.setRequestId(keyIndex);
		keyRequest.setRawResponse(false);
		keyRequest.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=showkey&cpanel_jsonapi_apiversion=1&arg-0=" + host);
		keyRequest.setMethod("POST");
		keyRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		keyRequest.setSecure(true);
		keyRequest.setUsername(AppConfig.username);
		keyRequest.setPassword(AppConfig.password);
		DialogState keyModel = new DialogState();
		keyModel.setRequestId(keyIndex);
		keyModel.setRequest(keyRequest);
		keyModel.setLabel("Fetching Private Key");
		keyModel.setStatus(0);
		keyModel.setDialog(null);
		models.add(keyModel);
		FetchCrtKeyTask keyTask = new FetchCrtKeyTask(this);
		tasks.add(keyTask);
		/**
		 * Build Task Progress Dialog
		 */
		loadingDialog = new TaskProgressDialog(context, "Please wait..", models, cancelHandler, noOpHandler);
		loadingDialog.show();
		loadingDialog.setDeleteVisible(true);
		/**
		 * Execute crt task
		 */
		tasks.get(0).execute(models.get(0).getRequest());
		models.get(0).setStatus(1);
		loadingDialog.updateTask(0, 1, null);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing the menu removes every inherited item on this screen; setHasOptionsMenu(true)
		// is what makes this callback run.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
	
	/**
	 * EmptyHandler ignores all messages, while CancelTasksHandler cancels the running fetch tasks
	 * and dismisses loadingDialog.
	 */
	Handler noOpHandler = new EmptyHandler(this);
	Handler cancelHandler = new CancelTasksHandler(this);
	
}
