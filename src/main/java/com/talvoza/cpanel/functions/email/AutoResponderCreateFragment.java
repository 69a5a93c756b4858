/*
 * Builds the form that creates an email autoresponder through the cPanel JSON API. onCreateView
 * binds the views and attaches the submit, start and stop listeners. It then calls loadDomains,
 * which starts four independent background requests for main, parked, addon and sub domains while
 * a progress dialog is shown. DomainListHandler fills the spinner from domainList. The submit
 * listener validates the form and then calls submitAutoResponder, which sends one POST built from
 * every field. ConfirmDialogHandler shows the result and sets needsRefresh, and onDetach uses that
 * flag to ask the home activity to reload its autoresponder list.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.DateTimePicker;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class AutoResponderCreateFragment extends Fragment {
	ParkDomainList domainModel;
	/**
	 * Domain names for the spinner; loadDomains replaces it with an empty Vector before each load,
	 * and DomainListHandler wraps it directly in the spinner adapter.
	 */
	Vector domainList;
	/**
	 * loadDomains uses these same values as literal request ids: 4 main, 1 parked, 2 addon, 3 sub.
	 */
	final int mainDomainRequest = 4;
	ResponderDomainListTask mainDomainTask;
	final int parkedDomainRequest = 1;
	ResponderDomainListTask parkedDomainTask;
	final int addonDomainRequest = 2;
	ResponderDomainListTask addonDomainTask;
	final int subDomainRequest = 3;
	ResponderDomainListTask subDomainTask;
	EditText bodyField;
	Context context;
	Spinner domainSpinner;
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that constructs the
	 * fragment; message 0 makes it show the confirmation dialog.
	 */
	Handler confirmHandler = new ConfirmDialogHandler(this);
	EditText emailField;
	EditText fromField;
	CheckBox htmlCheckBox;
	EditText intervalField;
	/**
	 * Set by ConfirmDialogHandler when it shows a confirmation; onDetach reads it to trigger one
	 * list refresh and then clears it.
	 */
	boolean needsRefresh = false;
	ProgressDialog progressDialog;
	View rootView;
	CheckBox startCheckBox;
	CheckBox stopCheckBox;
	EditText subjectField;
	TextView startDateText;
	TextView stopDateText;
	/**
	 * Reset to empty by loadDomains; ConfirmDialogHandler uses it as the dialog title and
	 * DomainListHandler as error text.
	 */
	String dialogText = "";
	/**
	 * Cleared by loadDomains; DomainListHandler shows dialogText as an error only when this is
	 * true and all four domain tasks are finished.
	 */
	boolean domainsLoaded = false;
	/**
	 * Bound the same way as confirmHandler; each message it gets rebuilds the spinner from
	 * domainList.
	 */
	Handler domainListHandler = new DomainListHandler(this);

	DateTimePicker startDatePicker;
	DateTimePicker stopDatePicker;
	final String screenTitle = "Add Email Auto Responder";



	/**
	 * Views and the progress dialog must exist before loadDomains runs at the end, because it
	 * shows that dialog and DomainListHandler later writes into domainSpinner.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_email_auto_responder_create, container, false);
		CommonUtils.setLayoutTitle(this.rootView, this.getString(R.string.create_auto_responder));
		this.context = this.getActivity();
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setMessage(this.getString(R.string.loading_));
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.setHasOptionsMenu(true);
		this.domainSpinner = (Spinner)this.rootView.findViewById(R.id.spnAutoResponderCreateDomain);
		this.emailField = (EditText)this.rootView.findViewById(R.id.edAutoResponderCreateEmail);
		this.bodyField = (EditText)this.rootView.findViewById(R.id.edAutoResponderCreateBody);
		this.fromField = (EditText)this.rootView.findViewById(R.id.edAutoResponderCreateFrom);
		this.intervalField = (EditText)this.rootView.findViewById(R.id.edAutoResponderCreateInterval);
		this.subjectField = (EditText)this.rootView.findViewById(R.id.edAutoResponderCreateSubject);
		this.htmlCheckBox = (CheckBox)this.rootView.findViewById(R.id.cbAutoResponderCreateHTML);
		this.startCheckBox = (CheckBox)this.rootView.findViewById(R.id.cbAutoResponderCreateStart);
		this.stopCheckBox = (CheckBox)this.rootView.findViewById(R.id.cbAutoResponderCreateStop);
		this.startDateText = (TextView)this.rootView.findViewById(R.id.txtAutoResponderCreateStart);
		this.stopDateText = (TextView)this.rootView.findViewById(R.id.txtAutoResponderCreateStop);
		ImageView footerImage = (ImageView)this.rootView.findViewById(R.id.imgFooterList);
		footerImage.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(this.rootView, this.getFragmentManager());
		Button submitButton = (Button)this.rootView.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new ResponderSubmitClickListener(this));
		this.startCheckBox.setOnClickListener(new StartImmediateClickListener(this));
		// Each picker is paired with its label TextView; getDate may return null, and the submit
		// listener checks for that before submitting.
		this.startDatePicker = new DateTimePicker(this.context, this.startDateText);
		ImageView startDateImage = (ImageView)this.rootView.findViewById(R.id.imgAutoResponderCreateStart);
		startDateImage.setOnClickListener(new StartDatePickerClickListener(this));
		this.stopCheckBox.setOnClickListener(new StopNeverClickListener(this));
		this.stopDatePicker = new DateTimePicker(this.context, this.stopDateText);
		ImageView stopDateImage = (ImageView)this.rootView.findViewById(R.id.imgAutoResponderCreateStop);
		stopDateImage.setOnClickListener(new StopDatePickerClickListener(this));
		this.loadDomains();
		return this.rootView;
	}

	/**
	 * Used by the submit listener to focus a field that failed validation and by clearForm to
	 * return focus to the spinner.
	 */
	public void focusView(View view) {
		view.requestFocus();
	}

	/**
	 * Relies on the submit listener having checked the text fields and the needed dates; start and
	 * stop go out as epoch seconds, or as Immediately and Never when their boxes are checked.
	 */
	void submitAutoResponder() {
		// Only the local part of the address is sent; the domain comes from the spinner
		String localPart;
		if(this.emailField.getText().toString().indexOf("@") > 0) {
			localPart = this.emailField.getText().toString().substring(0, this.emailField.getText().toString().indexOf("@"));
		} else {
			localPart = this.emailField.getText().toString().trim();
		}

		this.progressDialog.setMessage(this.getActivity().getString(R.string.creating_account_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);

		try {
			// Local part, from, subject and body go through URLEncoder; the domain, flags,
			// interval and dates are appended as they are. Dates use integer division, so 90061500
			// ms becomes 90061.
			request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=addautoresponder&cpanel_jsonapi_apiversion=1&arg-0=" + URLEncoder.encode(localPart, "UTF-8") + "&arg-1=" + URLEncoder.encode(this.fromField.getText().toString(), "UTF-8") + "&arg-2=" + URLEncoder.encode(this.subjectField.getText().toString(), "UTF-8") + "&arg-3=" + URLEncoder.encode(this.bodyField.getText().toString(), "UTF-8") + "&arg-4=" + this.domainSpinner.getSelectedItem() + "&arg-5=" + (this.htmlCheckBox.isChecked()?"1":"0") + "&arg-6=" + "utf-8" + "&arg-7=" + this.intervalField.getText() + "&arg-8=" + (this.startCheckBox.isChecked()?"Immediately":this.startDatePicker.getDate().getTimeInMillis() / 1000L + "") + "&arg-9=" + (this.stopCheckBox.isChecked()?"Never":this.stopDatePicker.getDate().getTimeInMillis() / 1000L + ""));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this catch is not expected to run; it
			// only logs.
			Logger.logError(e.getMessage() + "");
		}

		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		(new CreateAutoResponderTask(this)).execute(new ServiceRequest[]{request});
	}

	/**
	 * Returns the form to its starting state for the Add More button; the date labels get the same
	 * prompt the checkbox listeners restore on uncheck, and the spinner returns to its first
	 * domain.
	 */
	void clearForm() {
		this.emailField.setText("");
		this.bodyField.setText("");
		this.fromField.setText("");
		this.fromField.setText("");
		this.intervalField.setText("");
		this.subjectField.setText("");
		this.startDateText.setText("Select Date & Time");
		this.stopDateText.setText("Select Date & Time");
		this.htmlCheckBox.setChecked(false);
		this.startCheckBox.setChecked(false);
		this.stopCheckBox.setChecked(false);
		this.domainSpinner.setSelection(0);
		this.focusView(this.domainSpinner);
	}

	/**
	 * When needsRefresh is set the host is cast to HomeScreenActivity, which throws
	 * ClassCastException for any other host activity; clearing the flag keeps it to one refresh
	 * per confirmation.
	 */
	public void onDetach() {
		super.onDetach();
		if(this.needsRefresh) {
			((HomeScreenActivity)this.getActivity()).refreshAutoResponders();
			this.needsRefresh = false;
		}

	}

	/**
	 * Resets the load state, then sends four independent requests, one per domain kind, each on
	 * its own ResponderDomainListTask; nothing here waits for them.
	 */
	public void loadDomains() {
		this.domainsLoaded = false;
		this.dialogText = "";
		this.domainList = new Vector();
		this.progressDialog.setCancelable(true);
		this.progressDialog.setMessage(this.getActivity().getString(R.string.loading_domains_please_wait_));
		this.progressDialog.show();
		ServiceRequest mainRequest = new ServiceRequest();
		mainRequest.setRequestId(4);
		mainRequest.setRawResponse(false);
		mainRequest.setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
		mainRequest.setMethod("POST");
		mainRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		mainRequest.setSecure(true);
		mainRequest.setUsername(AppConfig.username);
		mainRequest.setPassword(AppConfig.password);
		// Each task is kept in a field because DomainListHandler checks getStatus on all four
		// before dismissing the progress dialog.
		this.mainDomainTask = new ResponderDomainListTask(this);
		this.mainDomainTask.execute(new ServiceRequest[]{mainRequest});
		ServiceRequest parkedRequest = new ServiceRequest();
		parkedRequest.setRequestId(1);
		parkedRequest.setRawResponse(false);
		parkedRequest.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
		parkedRequest.setMethod("POST");
		parkedRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		parkedRequest.setSecure(true);
		parkedRequest.setUsername(AppConfig.username);
		parkedRequest.setPassword(AppConfig.password);
		this.parkedDomainTask = new ResponderDomainListTask(this);
		this.parkedDomainTask.execute(new ServiceRequest[]{parkedRequest});
		ServiceRequest addonRequest = new ServiceRequest();
		addonRequest.setRequestId(2);
		addonRequest.setRawResponse(false);
		addonRequest.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
		addonRequest.setMethod("POST");
		addonRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		addonRequest.setSecure(true);
		addonRequest.setUsername(AppConfig.username);
		addonRequest.setPassword(AppConfig.password);
		this.addonDomainTask = new ResponderDomainListTask(this);
		this.addonDomainTask.execute(new ServiceRequest[]{addonRequest});
		ServiceRequest subRequest = new ServiceRequest();
		subRequest.setRequestId(3);
		subRequest.setRawResponse(false);
		subRequest.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=listsubdomains&cpanel_jsonapi_version=2");
		subRequest.setMethod("POST");
		subRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		subRequest.setSecure(true);
		subRequest.setUsername(AppConfig.username);
		subRequest.setPassword(AppConfig.password);
		this.subDomainTask = new ResponderDomainListTask(this);
		this.subDomainTask.execute(new ServiceRequest[]{subRequest});
	}


	@Override
	public void onStart() {
		super.onStart();


		CommonUtils.trackScreen(getActivity(), screenTitle);
	}
}
