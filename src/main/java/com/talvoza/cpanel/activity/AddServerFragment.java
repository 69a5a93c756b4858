/*
 * Collects a domain or IP, a username and a password for a cPanel account, and writes them to the
 * local "cpanel" table, either as a new row or as an update of the row picked through showAccount.
 * checkAndSaveServer validates the form and then starts ResolveHostTask. saveServer reads the
 * first entry of serverList together with the form fields, encrypts the username and, if chosen,
 * the password, and then inserts or updates the row. editMode and serverId, both set by
 * showAccount, choose between the two paths, and the shared progressDialog is dismissed when
 * saveServer finishes.
 */
package com.talvoza.cpanel.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.ServerInfo;
import com.talvoza.cpanel.model.ServerList;
import com.talvoza.cpanel.model.ServiceEntry;
import com.talvoza.cpanel.util.Codec;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.DatabaseHelper;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.Logger;

public class AddServerFragment extends Fragment {
	
	EditText domainField, usernameField, passwordField;
	Button cancelButton;
	Context context;
	String serverId;
	
	CheckBox showPasswordCheck, savePasswordCheck;
	
	/**
	 * Chooses update over insert in saveServer and picks the heading text; only showAccount
	 * changes it.
	 */
	boolean editMode = false;
	
	String domainIp = "", cpanelHostIp = "";
	/**
	 * Written to the version column of new rows; it starts empty and nothing in this class assigns
	 * it.
	 */
	String pendingVersion = "";
	/**
	 * saveServer reads only its first server, for the domain and the IP address it stores.
	 */
	ServerList serverList;
	DatabaseHelper dbHelper;
	View rootView;
	ProgressDialog progressDialog;
	
	public AddServerFragment() {
		
		  // screenName is final, so the constructor must assign it; onStart reports it for screen
		  // tracking.
		  screenName="Save Server Information" ;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_add_server, container, false);
		context = getActivity();
		
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setMessage(getString(R.string.loading_));
		this.progressDialog.setCanceledOnTouchOutside(false);
		
		dbHelper = new DatabaseHelper(context);
		domainField = (EditText) rootView
				.findViewById(R.id.edAddServerDomain);
		usernameField = (EditText) rootView
				.findViewById(R.id.edAddServerUsername);
		passwordField = (EditText) rootView
				.findViewById(R.id.edAddServerPassword);
		
		showPasswordCheck = (CheckBox) rootView.findViewById(R.id.cbServerShowPassword);
		savePasswordCheck = (CheckBox) rootView.findViewById(R.id.cbServerSavePassword);
		
		// The show/hide toggle is wired only when AppConfig.showPasswordEnabled is set; otherwise
		// ticking the box has no effect here.
		if (AppConfig.showPasswordEnabled)
			showPasswordCheck.setOnCheckedChangeListener(new PasswordToggleListener(this));
		
		cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new NewServerClickListener(this));
		
		((Button) rootView
				.findViewById(R.id.btnSaveServer))
				.setOnClickListener(new TestServerClickListener(this));

		((ImageView) rootView
				.findViewById(R.id.imgHomeSlideListServers))
				.setOnClickListener(new HomeNavigateClickListener(this));
		
		FontUtils.applyFont((TextView)rootView.findViewById(R.id.label4), context);
		FontUtils.applyFont((TextView)rootView.findViewById(R.id.label5), context);
		FontUtils.applyFont((TextView)rootView.findViewById(R.id.label6), context);
		FontUtils.applyFont(passwordField, context);
		FontUtils.applyFont(usernameField, context);
		FontUtils.applyFont(cancelButton, context);
		FontUtils.applyFont((Button)rootView.findViewById(R.id.btnSaveServer), context);
		
		// The heading follows editMode, so a showAccount call made before the view existed still
		// gets the right title here.
		if (editMode)
			((TextView) rootView
					.findViewById(R.id.label6))
					.setText(R.string.edit_cpanel_account);
		else
			((TextView) rootView
					.findViewById(R.id.label6))
					.setText(R.string.add_new_cpanel_account);

		return rootView;
	}
	
	/**
	 * Runs the text through Codec.encrypt twice, feeding the first result into the second; any
	 * exception is logged and an empty string is returned instead.
	 */
	public String encodeText(String text){
		Codec codec = new Codec();
		String xyz = "";
		try {
			String encrypted = codec.encrypt(codec.encrypt(text));
			xyz = encrypted;

		} catch (Exception e) {

			e.printStackTrace();
			Logger.logError("## Error  ## " + e.getMessage());

		}
		return xyz;
	}
	
	/**
	 * Runs Codec.decrypt once and builds a String from the result; on any exception it logs and
	 * returns an empty string, so a caller can't tell a failure from empty input.
	 */
	public String decodeText(String text){
		String xyz = "";
		Codec codec = new Codec();
		
		try {

			xyz = new String(codec.decrypt(text));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("## Error  ## " + e.getMessage());
		}
		return xyz;
	}

	public void checkAndSaveServer(View v) {
		
		// Cleared before each attempt so addresses from an earlier check are not reused.
		domainIp = "";
		cpanelHostIp = "";
		
		// Domain and username are trimmed before the empty test but the password is not, so a
		// password of only spaces is accepted.
		if (TextUtils.isEmpty(domainField.getText().toString().trim())
				|| TextUtils.isEmpty(usernameField.getText().toString().trim())
				|| TextUtils.isEmpty(passwordField.getText().toString())) {

			Toast.makeText(context, R.string.all_fields_are_required_,
					Toast.LENGTH_LONG).show();
			
		} else if (!Patterns.IP_ADDRESS.matcher(domainField.getText().toString().trim())
				.matches() && !Patterns.DOMAIN_NAME.matcher(domainField.getText().toString().trim())
				.matches()) {
			// Reached when the trimmed text matches neither Patterns.IP_ADDRESS nor
			// Patterns.DOMAIN_NAME; either one is enough, so a dotted IPv4 address and a plain
			// host name both pass.
			Toast.makeText(context, R.string.please_enter_proper_domain_ip_ ,Toast.LENGTH_LONG)
					.show();

		} else {
			// Only this branch starts the network step; both invalid branches just show a toast
			// and leave the form as it is.
			new ResolveHostTask(this).execute();
		}
	}
	
	/**
	 * Both branches catch every exception, so a null or empty serverList or a database error ends
	 * in the failure toast, and the dialog is still dismissed at the end.
	 */
	public void saveServer(View v) {
		if (editMode) {
			
			try {


					dbHelper.open();

					ContentValues contentValues = new ContentValues();

					// Domain and address come from serverList's first server, not from
					// domainField, so the stored domain is whatever that entry holds.
					contentValues.put(
							DatabaseHelper.columns[0][6],
							((ServerInfo) serverList
									.getServers().get(0)).getDomain());
					contentValues.put(
							DatabaseHelper.columns[0][1],
							((ServerInfo) serverList
									.getServers().get(0)).getIpAddress());
					contentValues
							.put(DatabaseHelper.columns[0][3], Crypto.encrypt(
									"MASTERKEY", usernameField
											.getText().toString().trim()));
					// Unticking save stores an empty password; loadAccounts keeps it empty, and
					// ServerItemClickListener then asks for the password each time the account is
					// opened.
					if (savePasswordCheck.isChecked()) {
						contentValues
						.put(DatabaseHelper.columns[0][4], Crypto.encrypt(
								"MASTERKEY",
								passwordField.getText().toString()));
					} else
						contentValues
						.put(DatabaseHelper.columns[0][4], "");

					// Targets the row whose id equals serverId, which showAccount copied from the
					// entry being edited.
					dbHelper.update(
							"cpanel",
							0, "id="
							+ serverId,
									contentValues);					
					dbHelper.close();
					Toast.makeText(context,
							"cPanel account updated", Toast.LENGTH_LONG).show();
		
				((HomeScreenSlideActivity) getActivity()).selectPage(0, null);

			} catch (Exception e) {
				Logger.logError("Error::" + e.getMessage());
				Toast.makeText(context,
						"cPanel account could not be saved", Toast.LENGTH_LONG).show();
			}
		} else {
			try {
				
					
					dbHelper.open();
					if (savePasswordCheck.isChecked()) {
						
						// Values go in as address, an empty value, encrypted username, encrypted
						// password or empty, pendingVersion, domain; loadAccounts reads address
						// from column 1, username 3, password 4, column 5 and domain 6, so this
						// order must stay in step with the table.
						dbHelper.insert("cpanel", 0, new String[] {
								((ServerInfo) serverList
								.getServers().get(0)).getIpAddress(), "", Crypto.encrypt(
										"MASTERKEY", usernameField
										.getText().toString().trim()), Crypto.encrypt(
												"MASTERKEY",
												passwordField.getText().toString())
												, pendingVersion, 
												((ServerInfo) serverList.getServers().get(0)).getDomain() });
					} else {
						
						dbHelper.insert("cpanel", 0, new String[] {
								((ServerInfo) serverList
								.getServers().get(0)).getIpAddress(), "",  Crypto.encrypt(
										"MASTERKEY", usernameField
										.getText().toString().trim()), "", pendingVersion,
										((ServerInfo) serverList
										.getServers().get(0)).getDomain() });
					}

				
				dbHelper.close();
				Toast.makeText(context,
						"cPanel account added", Toast.LENGTH_LONG).show();
				// The form is cleared only after a successful insert, so a failed save keeps the
				// input for another try.
				domainField.setText("");
				usernameField.setText("");
				passwordField.setText("");
				((HomeScreenSlideActivity) getActivity()).selectPage(0, null);

				
			} catch (Exception e) {
				Logger.logError("Error::" + e.getMessage());
				Toast.makeText(context,
						"cPanel account could not be saved", Toast.LENGTH_LONG).show();
			}
		}
		// Reached on success and on failure alike, since neither catch block returns.
		this.progressDialog.dismiss();
	}

	/**
	 * A null account switches to add mode; otherwise the account's id, domain and credentials are
	 * loaded for editing.
	 */
	public void showAccount(ServiceEntry account) {
		if (account != null) {
			editMode = true;
			serverId = account.getId();
			// cancelButton is null until onCreateView has run; before that, only editMode and
			// serverId change and no field is filled.
			if (cancelButton != null) {
				
				domainField.setText(account.getDomain());
				usernameField.setText(account.getUsername());
				passwordField.setText(account.getPassword());
				cancelButton.setVisibility(View.VISIBLE);
			}
		} else {
			editMode = false;
			if (cancelButton != null) {
				domainField.setText("");
				usernameField.setText("");
				passwordField.setText("");
				// Add mode starts with save-password ticked and hides cancel, which only edit mode
				// shows.
				savePasswordCheck.setChecked(true);
				cancelButton.setVisibility(View.GONE);
			}
			serverId = "";
		}
		// Without a view there is no heading to update; onCreateView sets it from editMode later.
		if (rootView == null)
			return;
		if (editMode)
			((TextView) rootView
					.findViewById(R.id.label6))
					.setText(R.string.edit_cpanel_account);
		else
			((TextView) rootView
					.findViewById(R.id.label6))
					.setText(R.string.add_new_cpanel_account);
	}
	
	final String screenName;
	
	@Override
	public void onStart() {

		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenName);
	}

}
