/*
 * Shows one auto responder's from, subject, body, interval and start/end times. It is built from
 * the "email" argument set by the list's item click listener. onCreateView binds the views and
 * starts loadDetail. loadDetail sends a fetch request through DetailLoadTask, which fills the
 * views and dismisses loadingDialog. The refresh icon repeats loadDetail.
 */
package com.talvoza.cpanel.functions.email;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;

public class AutoResponderDetailFragment extends Fragment {

	final String title = "Email Auto Responder Detail";
	TextView fromView;
	TextView subjectView;
	TextView bodyView;
	TextView intervalView;
	TextView startView;
	TextView endView;
	View rootView;
	Context context;
	DetailLoadTask loadTask;
	ProgressDialog loadingDialog;
	String errorMessage = "";
	String email;

	public AutoResponderDetailFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All TextView fields below must be bound before loadDetail runs, because DetailLoadTask
		// writes into them when the response arrives.
		rootView = inflater.inflate(
				R.layout.fragment_email_auto_responder_infor, container,
				false);
		CommonUtils
				.setLayoutTitle(rootView, getString(R.string.auto_responder_detail));
		context = getActivity();
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(getString(R.string.loading_));
		loadingDialog.setCanceledOnTouchOutside(false);
		setHasOptionsMenu(true);

		bodyView = (TextView) rootView.findViewById(R.id.txtEmailAutoResponderInfoBody);
		endView= (TextView) rootView.findViewById(R.id.txtEmailAutoResponderInfoEnd);
		fromView = (TextView) rootView.findViewById(R.id.txtEmailAutoResponderInfoFrom);
		intervalView = (TextView) rootView.findViewById(R.id.txtEmailAutoResponderInfoInterval);
		startView= (TextView) rootView.findViewById(R.id.txtEmailAutoResponderInfoStart);
		subjectView = (TextView) rootView.findViewById(R.id.txtEmailAutoResponderInfoSubject);
		
		// The arguments must contain "email". The value is URL-encoded and appended to the request path
		// in loadDetail.
		email = getArguments().getString("email");
		
		((ImageView) rootView.findViewById(R.id.imgFooterList))
				.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setOnClickListener(new ResponderDetailRefreshClickListener(this));
		// Loading is triggered from onCreateView, so each time the view is recreated it fetches
		// again.
		loadDetail();

		return rootView;
	}

	/**
	 * Runs on the UI thread, from onCreateView and from the refresh listener. errorMessage is
	 * cleared first because DetailLoadTask appends to it on error.
	 */
	public void loadDetail() {
		errorMessage = "";
		// The dialog is cancelable here, unlike the touch-outside setting from onCreateView, so
		// Back can dismiss it while the request runs.
		loadingDialog.setCancelable(true);
		loadingDialog.setMessage(getActivity().getString(
				R.string.loading_information_please_wait_));
		loadingDialog.show();
		ServiceRequest request = new ServiceRequest();
		// Request id 1 is the only case DetailLoadTask handles. A different id would leave the
		// views unfilled without showing an error.
		request.setRequestId(1);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=fetchautoresponder&cpanel_jsonapi_version=2&email="+URLEncoder.encode(email));
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		// A new task is created on every call, because an AsyncTask instance can run only once.
		// loadTask always refers to the latest request.
		loadTask = new DetailLoadTask(this);
		loadTask.execute(new ServiceRequest[] { request });

	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), "Email Auto Responder Detail");
	}
}
