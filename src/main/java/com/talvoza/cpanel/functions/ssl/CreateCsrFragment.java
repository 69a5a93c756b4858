/*
 * Form that asks cPanel to generate a certificate signing request. onCreateView wires the inputs
 * and listeners, then loadDomains fetches key hosts through DomainListTask with the dialog
 * showing. CsrSubmitClickListener validates the form before calling submitCsr, which encodes the
 * fields into a gencsr request for CsrGenerateTask. The collaborator tasks and handlers read and
 * write this fragment's package-private fields, and homeRefreshPending makes onDetach ask the home
 * activity to refresh its CSR list.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class CreateCsrFragment extends Fragment {
	View rootView;
	Context context;
	ProgressDialog progressDialog;
	final String title = "Add SSL CSR";
	EditText emailInput, cityInput, companyInput, divisionInput, stateInput,
			passwordInput;
	Spinner hostSpinner, countrySpinner;
	CheckBox showPasswordBox;
	/**
	 * Recreated empty on each loadDomains call, so hosts from an earlier load are dropped.
	 */
	Vector<String> domains;
	/**
	 * When true at detach, the home activity is told to refresh its CSR data once, then the flag
	 * clears.
	 */
	boolean homeRefreshPending = false;
	/**
	 * Both handlers are created at field init, so they bind to the thread that constructs the
	 * fragment.
	 */
	Handler successHandler = new CsrSuccessHandler(this);
	/**
	 * loadDomains resets both loadingDomains and resultMessage before each fetch.
	 */
	boolean loadingDomains = false;
	String resultMessage;
	Handler spinnerHandler = new CsrSpinnerHandler(this);

	public CreateCsrFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ssl_csr_create,
				container, false);

		context = getActivity();

		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.create_certificate_signing_request));

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);

		setHasOptionsMenu(true);

		cityInput = (EditText) rootView.findViewById(R.id.edSSLCSRCreateCity);
		stateInput = (EditText) rootView.findViewById(R.id.edSSLCSRCreateState);
		companyInput = (EditText) rootView
				.findViewById(R.id.edSSLCSRCreateCompany);
		divisionInput = (EditText) rootView
				.findViewById(R.id.edSSLCSRCreateCompanyDivision);
		hostSpinner = (Spinner) rootView.findViewById(R.id.spnSSLCSRCreateHost);
		countrySpinner = (Spinner) rootView
				.findViewById(R.id.spnSSLCSRCreateCountry);
		emailInput = (EditText) rootView.findViewById(R.id.edSSLCSRCreateEmail);
		passwordInput = (EditText) rootView
				.findViewById(R.id.edSSLCSRCreatePassword);
		showPasswordBox = (CheckBox) rootView
				.findViewById(R.id.cbSSLCSRCreateShowPassword);
		((ImageView) rootView.findViewById(R.id.imgFooterList))
				.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		((Button) rootView.findViewById(R.id.btnSubmit))
				.setOnClickListener(new CsrSubmitClickListener(this));
		showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		// GeneratePassword
		((Button) rootView
				.findViewById(R.id.btnSSLCSRCreateGeneratePassword))
				.setOnClickListener(new GeneratePasswordClickListener(this));
		loadDomains();
		return rootView;
	}

	public void focusView(View view) {
		view.requestFocus();
	}

	public void generatePassword(View v) {
		// Overwrites whatever password was typed; the argument meanings belong to
		// PasswordGenerator.
		passwordInput.setText(new String(PasswordGenerator.generate(10, 18, 4,
				4, 2)));
	}

	/**
	 * Assumes CsrSubmitClickListener has validated the form. The password is not checked there and
	 * may be empty.
	 */
	void submitCsr() {

		// perform request
		progressDialog.setMessage(getActivity().getString(
				R.string.generating_csr_please_wait_));

		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		try {
			// Host is sent unencoded while the free-text fields are URL-encoded in UTF-8, so "R&D"
			// becomes "R%26D" and cannot split the query. The country code is read from
			// location_code at the spinner's position: position 2 takes the third code, so that
			// array must follow the spinner's entry order.
			request.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=gencsr&cpanel_jsonapi_version=2&"
					+ "host="
					+ hostSpinner.getSelectedItem()
					+ "&email="
					+ URLEncoder.encode(emailInput.getText().toString(),
							"UTF-8")
					+ "&country="
					+ getResources().getStringArray(R.array.location_code)[countrySpinner
							.getSelectedItemPosition()]
					+ "&city="
					+ URLEncoder.encode(cityInput.getText().toString(),
							"UTF-8")
					+ "&company="
					+ URLEncoder.encode(companyInput.getText().toString(),
							"UTF-8")
					+ "&companydivision="
					+ URLEncoder.encode(divisionInput.getText().toString(),
							"UTF-8")
					+ "&state="
					+ URLEncoder.encode(stateInput.getText().toString(),
							"UTF-8")
					+ "&password="
					+ URLEncoder.encode(passwordInput.getText().toString(),
							"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Java requires UTF-8 support, so this branch should not run; if it did, the request
			// would go out without a path.
			Logger.logError("" + e.getMessage());
		}
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new CsrGenerateTask(this).execute(new ServiceRequest[] { request });

	}

	/**
	 * Unchecking the box fires PasswordVisibilityListener, which masks the password again.
	 */
	void clearForm() {
		emailInput.setText("");
		cityInput.setText("");
		companyInput.setText("");
		divisionInput.setText("");
		passwordInput.setText("");
		stateInput.setText("");
		showPasswordBox.setChecked(false);
		hostSpinner.setSelection(0);
		countrySpinner.setSelection(0);
		focusView(hostSpinner);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The cast requires the hosting activity to be HomeScreenActivity, or detaching throws
		// ClassCastException.
		if (homeRefreshPending == true) {
			((HomeScreenActivity) getActivity()).refreshSslCsr();
			homeRefreshPending = false;
		}
	}

	public void loadDomains() {
		loadingDomains = false;
		resultMessage = "";
		domains = new Vector<String>();
		// Cancelable only while domains load. submitCsr changes the message but reuses this dialog
		// as left here.
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getActivity().getString(
				R.string.loading_domains_please_wait_));
		// Shown here before the task starts, unlike the list screen, which relies on a loading
		// page.
		progressDialog.show();

		ServiceRequest request = new ServiceRequest();
		// Each request uses id 1, so the task handling the reply keys off its own class, not the
		// id.
		request.setRequestId(1);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=listkeys&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);

		new DomainListTask(this).execute(new ServiceRequest[] { request });

	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}

}
