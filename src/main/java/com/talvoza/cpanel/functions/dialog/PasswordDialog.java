/*
 * Asks for the password of a server account whose domain and username are shown, then hands the
 * account with the typed password to one of two callers. The constructor used decides the caller:
 * a ServerListFragment gets openAccount, and a HomeScreenActivity gets loginAccount. onCreate
 * builds the views and attaches PasswordDialogOkListener to the button and
 * PasswordDialogCheckListener to the show-password box. Both listeners read this dialog's
 * package-visible fields directly.
 */
package com.talvoza.cpanel.functions.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.activity.ServerListFragment;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.model.ServiceEntry;

public class PasswordDialog extends Dialog {
	ProgressDialog progressDialog;
	ServiceEntry credentials;
	Context context;
	Activity activity;

	EditText passwordField;
	TextView domainText;
	TextView userText;
	CheckBox showPasswordBox;
	CheckBox savePasswordBox;

	/**
	 * Only one of listener and homeActivity is set, depending on the constructor; the OK listener
	 * checks listener first.
	 */
	ServerListFragment listener = null;
	HomeScreenActivity homeActivity;

	final String title = "Password Dialog";

	public PasswordDialog(Context context, ServiceEntry credentials,
			ServerListFragment listener) {
		super(context);

		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		// Works on a new ServiceEntry holding copies of domain, IP address, id, password and
		// username. Writing the password into the copy leaves the caller's entry unchanged.
		this.credentials = new ServiceEntry("", "", "", "", "", "");
		this.credentials.setDomain(credentials.getDomain());
		this.credentials.setIpAddress(credentials.getIpAddress());
		this.credentials.setId(credentials.getId());
		this.credentials.setPassword(credentials.getPassword());
		this.credentials.setUsername(credentials.getUsername());
		this.listener = listener;
	}

	public PasswordDialog(Context context, ServiceEntry credentials,
			HomeScreenActivity activity) {
		super(context);

		this.context = context;
		this.activity = (Activity) context;
		this.credentials = new ServiceEntry("", "", "", "", "", "");
		this.credentials.setDomain(credentials.getDomain());
		this.credentials.setIpAddress(credentials.getIpAddress());
		this.credentials.setId(credentials.getId());
		this.credentials.setPassword(credentials.getPassword());
		this.credentials.setUsername(credentials.getUsername());
		this.homeActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because Android rejects
		// window features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_password);
		// Taps outside the dialog do not close it.
		this.setCanceledOnTouchOutside(false);
		// The dialog takes the full width, and its height fits the content.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getContext().getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);

		passwordField = (EditText) findViewById(R.id.edDialogPassword);
		showPasswordBox = (CheckBox) findViewById(R.id.cbDialogShowPassword);
		domainText = (TextView) findViewById(R.id.txtPasswordDomainName);
		userText = (TextView) findViewById(R.id.txtPasswordUserName);
		savePasswordBox = (CheckBox) findViewById(R.id.cbDialogSavePassword);

		// The password field starts empty; the copied password is not shown in it.
		domainText.setText(this.credentials.getDomain());
		userText.setText(this.credentials.getUsername());

		((Button) findViewById(R.id.btnPassword))
				.setOnClickListener(new PasswordDialogOkListener(this));
		showPasswordBox
				.setOnCheckedChangeListener(new PasswordDialogCheckListener(
						this));

	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Reports the screen under the fixed title each time the dialog starts.
		CommonUtils.trackScreen(activity, title);
	}
}
