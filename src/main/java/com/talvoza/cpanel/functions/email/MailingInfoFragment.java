/*
 * Shows the details of one mailing list, passed in the arguments under "item", and lets the user
 * delete the list or set a new password for it. Button listeners call deleteList or
 * updatePassword. Each builds a POST request to the json-api endpoint and runs it through
 * AccountActionTask. That task reports success to finishHandler or passwordHandler, which read the
 * shared message and progressDialog fields. A successful delete sets needsRefresh, which onDetach
 * turns into a reload of the mailing lists in HomeScreenActivity.
 */
package com.talvoza.cpanel.functions.email;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.MailingItem;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MailingInfoFragment extends Fragment {
	
	View rootView;
	Context context;
	EditText passwordField;
	CheckBox showPasswordBox;
	TextView userView;
	TextView domainView;
	TextView accessTypeView;
	TextView usedView;
	ProgressDialog progressDialog;
	MailingItem mailingItem;
	/**
	 * Success text set by AccountActionTask just before it signals a handler, which then shows it
	 * in a toast.
	 */
	String message;
	
	/**
	 * Request ids matched in AccountActionTask's switch: stateOne (1) marks a delete and stateFour
	 * (4) a password change.
	 */
	final int stateOne =1;
	final int stateTwo =2;
	final int stateThree =3;
	final int stateFour =4;


	/**
	 * The handlers are created with the fragment, so they run on the thread that built it;
	 * AccountActionTask reaches them through these fields.
	 */
	Handler finishHandler=new DeleteAccountHandler(this);
	Handler passwordHandler=new PasswordUpdateHandler(this);
	
	boolean needsRefresh=false;
	
	final String title="Mailing List Detail Info";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mailing_info,
				container, false);
		context=getActivity();
		// The arguments must contain a MailingItem under "item"; without arguments, getArguments
		// returns null and the view cannot be built.
		mailingItem=(MailingItem) getArguments().getSerializable("item");
		CommonUtils.setLayoutTitle(rootView, getString(R.string.mailing_information));
		setHasOptionsMenu(true);
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		// One dialog is reused for every request; deleteList and updatePassword only swap its
		// message.
		progressDialog.setCanceledOnTouchOutside(false);
		passwordField=(EditText)rootView.findViewById(R.id.edEmailAccountChangePassword);
		showPasswordBox=(CheckBox)rootView.findViewById(R.id.cbEmailAccountChangeShowPassword);
		userView=(TextView) rootView.findViewById(R.id.txtEmailAccountListUser);
		domainView=(TextView) rootView.findViewById(R.id.txtEmailAccountListDomain);
		accessTypeView=(TextView)rootView.findViewById(R.id.txtEmailAccountInfoEmail);
		usedView=(TextView) rootView.findViewById(R.id.txtEmailAccountInfoUsed);
		userView.setText(mailingItem.getList());
		
		domainView.setText(mailingItem.getHumandiskused());
		accessTypeView.setText(mailingItem.getAccesstype());
		usedView.setText(mailingItem.getListadmin());
		((ImageView)rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, this.getFragmentManager());
		((Button)rootView.findViewById(R.id.btnEmailAccountDelete)).setOnClickListener(new MailingInfoDeleteClickListener(this));
		((Button)rootView.findViewById(R.id.btnEmailAccountEditPassword)).setOnClickListener(new SavePasswordClickListener(this));
		showPasswordBox.setOnCheckedChangeListener(new MailingInfoShowPasswordCheckListener(this));
		((Button)rootView.findViewById(R.id.btnEmailAccountGeneratePassword)).setOnClickListener(new MailingInfoGeneratePasswordClickListener(this));
		return rootView;
	}
	
	public void generatePassword(View v){
		// The generated value only fills the field; nothing is sent until the save button runs
		// updatePassword.
		passwordField.setText(new String(PasswordGenerator.generate(10, 18, 4, 4, 2)));
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	void deleteList(){	
		progressDialog.setMessage(getString(R.string.deleting_account_please_wait_));
		ServiceRequest request=new ServiceRequest();
		request.setRequestId(stateOne);
		request.setRawResponse(false);
		// The dellist function receives the list name as arg-0.
		request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=dellist&cpanel_jsonapi_apiversion=1&arg-0="+mailingItem.getList());
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new AccountActionTask(this).execute(request);
	}
	
	void updatePassword(){
		progressDialog.setMessage(getString(R.string.updating_password_please_wait_));
		ServiceRequest request=new ServiceRequest();
		request.setRequestId(stateFour);
		request.setRawResponse(false);
		try {
			// The password is URL-encoded, so characters such as & or + in it cannot split or
			// alter the query.
			request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=passwdlist&cpanel_jsonapi_apiversion=1&arg-0="+mailingItem.getList()+"&arg-1="+URLEncoder.encode(passwordField.getText().toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			Logger.logError(e.getMessage()+"");
		}
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new AccountActionTask(this).execute(request);	
	}

	@Override
	public void onDetach() {
		super.onDetach();	
		// The refresh waits until detach, so the list screen reloads after this one is gone; the
		// cast requires the host to be HomeScreenActivity.
		if(needsRefresh){
			((HomeScreenActivity) getActivity()).refreshMailingLists();
			needsRefresh=false;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
	
}
