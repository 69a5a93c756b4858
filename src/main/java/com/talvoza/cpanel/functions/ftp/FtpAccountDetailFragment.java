/*
 * Shows one FTP account, passed in as a serialized argument, and lets the user delete it, kill its
 * session, change its password or change its quota. Each button goes to a small listener class
 * that validates or confirms the input, then calls one of the four request builders here. Each
 * builder fills a ServiceRequest and runs it with FtpActionTask. The result handlers read the
 * shared fields loading, resultMessage and quotaEdit, and set ftpChanged when the account list
 * must be reloaded, which onDetach does on the way out. onCreateView must run first, because the
 * other methods use the views and the account it stores.
 */
package com.talvoza.cpanel.functions.ftp;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.ftp.model.FTPAcct;
import com.talvoza.cpanel.util.CustomProgressBar;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FtpAccountDetailFragment extends Fragment {

	View rootView;
	Context context;
	FTPAcct acct;
	CustomProgressBar mProgress;
	ProgressDialog loading;

	/**
	 * Request ids set on each ServiceRequest by the action methods below, one id per action.
	 */
	final int DELETE_ACTION = 1, QUOTA_ACTION = 3, PASSWORD_ACTION = 4, KILL_SESSION_ACTION = 5;

	EditText quotaEdit, passwordEdit;
	CheckBox showPasswordCheck, cbUnlimitedQuota;

	/**
	 * Text the result handlers show in their success toast. None of these methods assign it, so it
	 * must hold the message to show before a handler receives code 0.
	 */
	String resultMessage;
	
	/**
	 * Set when the account was deleted or its quota changed. onDetach refreshes the account list
	 * once because of it and then clears it.
	 */
	boolean ftpChanged = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_ftp_account_infor,
				container, false);
		context = getActivity();
		// The account arrives as a Serializable under the key "item". Without that argument, this
		// method fails with a NullPointerException.
		acct = (FTPAcct) getArguments().getSerializable("item");

		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.manage_ftp_account));

		((TextView) rootView.findViewById(R.id.txtFTPAccountDirectory))
				.setText(acct.getDir());
		((TextView) rootView.findViewById(R.id.txtFTPAccountDiskUsed))
				.setText(acct.getHumanDiskUsed());
		((TextView) rootView.findViewById(R.id.txtFTPAccountType))
				.setText(acct.getAcctType());
		((TextView) rootView.findViewById(R.id.txtFTPAccountProgress))
				.setText(acct.getDiskUsedPercent() + "%");
		((TextView) rootView.findViewById(R.id.txtFTPAccountUser))
				.setText(acct.getUsername());

		quotaEdit = (EditText) rootView
				.findViewById(R.id.edFTPAccountEditQuota);
		passwordEdit = (EditText) rootView
				.findViewById(R.id.edFTPAccountChangePassword);

		showPasswordCheck = (CheckBox) rootView
				.findViewById(R.id.cbFTPAccountChangeShowPassword);
		cbUnlimitedQuota = (CheckBox) rootView
				.findViewById(R.id.cbFTPAccountEditQuota);

		quotaEdit.setHint("");

		((ImageView) rootView.findViewById(R.id.imgFooterList))
				.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		// A quota string containing "unlimited" is drawn as the infinity sign. Any other value
		// uses the human-readable quota, for example "500 MB" after applyQuota.
		String usedText = acct.getDiskQuota().contains("unlimited") ? "\u221e"
				: acct.getHumanDiskQuota();
		mProgress = new CustomProgressBar(context,
				(int) getResources().getDimension(
						R.dimen.custom_progress_width),
				(int) getResources().getDimension(
						R.dimen.custom_progress_height),
				(TextView) rootView
						.findViewById(R.id.txtFTPAccountProgress));
		mProgress.setProgress(acct.getDiskUsedPercent(),
				usedText);
		((LinearLayout) rootView.findViewById(R.id.llProgressHolder))
				.addView(mProgress);

		// Needed for onCreateOptionsMenu to be called, and that method empties the menu.
		setHasOptionsMenu(true);

		// One progress dialog is shared by every action: each action method swaps in its own
		// message, and the result handlers dismiss it.
		loading = new ProgressDialog(context);
		loading.setMessage(getString(R.string.loading_));
		loading.setCanceledOnTouchOutside(false);

		((Button) rootView.findViewById(R.id.btnFTPAccountDelete))
				.setOnClickListener(new DeleteAccountClickListener(this));
		((Button) rootView.findViewById(R.id.btnFTPAccountEditPassword))
				.setOnClickListener(new ChangePasswordClickListener(this));
		((Button) rootView.findViewById(R.id.btnFTPAccountEditQuota))
				.setOnClickListener(new EditQuotaClickListener(this));
		showPasswordCheck
				.setOnCheckedChangeListener(new ShowPasswordCheckedListener(this));
		cbUnlimitedQuota
				.setOnCheckedChangeListener(new UnlimitedQuotaCheckedListener(this));
		((Button) rootView.findViewById(R.id.btnFTPAccountGeneratePassword))
				.setOnClickListener(new GeneratePasswordClickListener(this));
		((Button) rootView.findViewById(R.id.btnFTPAccountStopSession))
				.setOnClickListener(new StopSessionClickListener(this));
		return rootView;
	}

	/**
	 * Replaces the password field's text with a newly generated password, which the user can still
	 * edit before pressing the change-password button.
	 */
	public void generatePassword(View v) {
		String pass = new String(PasswordGenerator.generate(10, 18, 4, 4, 2));
		passwordEdit.setText(pass);
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing before the super call removes any items already in the menu, so this screen
		// shows no options.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Apply the new quota to the account and redraw the usage bar
	 * 
	 * @param quota the new quota in MB, or "unlimited"
	 */
	public void applyQuota(String quota) {
		// The test uses contains, not equals, so any string with "unlimited" in it switches the
		// account to unlimited, and both quota fields then hold that word.
		if (quota.contains("unlimited")) {
			acct.setHumanDiskQuota("unlimited");
			acct.setDiskQuota("unlimited");
		} else {
			acct.setHumanDiskQuota(quota + " MB");			
			
			// The used space in MB is worked out from the old percent and the old quota, so it
			// must happen before the quota is overwritten. For example, 50% of 200 gives 100 MB;
			// with a new quota of 400 the percent becomes 100 / 400 * 100 = 25.
			float usedActually = (CommonUtils.parseFloat(
					acct.getDiskUsedPercent(), 0) / 100 * CommonUtils.parseFloat(
					acct.getDiskQuota(), 0));
			acct.setDiskQuota(quota);
			float used_percent = usedActually
					/ CommonUtils.parseFloat(acct.getDiskQuota(), 0) * 100;
			
			// Time to update the used %, and reflect it on those humans :D
			acct.setDiskUsedPercent(used_percent + "");
		}
		// A new progress bar is built, and removeAllViews drops the one from onCreateView or an
		// earlier call, so the holder only ever shows the current bar.
		String usedText = acct.getDiskQuota().contains("unlimited") ? "\u221e"
				: acct.getHumanDiskQuota();
		mProgress = new CustomProgressBar(context,
				(int) getResources().getDimension(
						R.dimen.custom_progress_width),
				(int) getResources().getDimension(
						R.dimen.custom_progress_height),
				(TextView) rootView
						.findViewById(R.id.txtFTPAccountProgress));
		mProgress.setProgress(acct.getDiskUsedPercent(),
				usedText);
		((LinearLayout) rootView.findViewById(R.id.llProgressHolder))
		.removeAllViews();
		((LinearLayout) rootView.findViewById(R.id.llProgressHolder))
				.addView(mProgress);
		
		ftpChanged = true;
				
	}

	// ==========================================================================================
	// -----------------------      Account Actions
	// ================================================================================================
	void deleteAccount(boolean destroyFiles) {
		loading.setMessage(getString(R.string.deleting_account_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(DELETE_ACTION);
		request.setRawResponse(false);
		// destroyFiles picks destroy=1, which also removes the account's files, or destroy=0,
		// which removes only the login.
		request.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=delftp&cpanel_jsonapi_version=2&user="
				+ acct.getUsername() + "&destroy=" + (destroyFiles ? "1" : "0"));
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new FtpActionTask(FtpAccountDetailFragment.this).execute(request);
	}
	
	/**
	 * Unlike the other actions, this targets the /execute/ endpoint, naming Ftp/kill_session in
	 * the path and passing the account as login.
	 */
	void killSession() {
		loading.setMessage(getString(R.string.killing_ftp_session_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(KILL_SESSION_ACTION);
		request.setRawResponse(false);
		request.setRequestId(KILL_SESSION_ACTION);
		request.setPath("Ftp/kill_session?&login=" + acct.getUsername());
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new FtpActionTask(FtpAccountDetailFragment.this).execute(request);
	}
	
	/**
	 * Sends the raw text of quotaEdit as the quota, so with the unlimited box checked the value is
	 * "unlimited". EditQuotaClickListener checks this text before calling.
	 */
	void updateQuota() {
		loading.setMessage(getString(R.string.updating_quota_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(QUOTA_ACTION);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=setquota&cpanel_jsonapi_version=2&user="
				+ acct.getUsername() + "&quota=" + quotaEdit.getText());
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new FtpActionTask(FtpAccountDetailFragment.this).execute(request);
	}
	
	void changePassword() {
		loading.setMessage(getString(R.string.updating_password_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(PASSWORD_ACTION);
		request.setRawResponse(false);
		// The password is URL-encoded as UTF-8 so characters such as & or = cannot split the query
		// string. Every Java platform must support UTF-8, so the catch is not expected to run.
		try {
			request.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=passwd&cpanel_jsonapi_version=2&user="
					+ acct.getUsername() + "&pass="
					+ URLEncoder.encode(passwordEdit.getText().toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.logError(""
					+ e.getMessage());
		}
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new FtpActionTask(FtpAccountDetailFragment.this).execute(request);
	}
	
	// =================================================================================
	// -------------           Action Handlers
	// ============================================================================================
	Handler deleteHandler = new DetailDeleteResultHandler(this);
	/**
	 * Each handler is built with this fragment when the instance is created. Beyond dismissing
	 * loading, each one acts only on message code 0.
	 */
	Handler quotaHandler = new QuotaResultHandler(this);
	Handler passwordHandler = new PasswordResultHandler(this);
	
	@Override
	public void onDetach() {
		super.onDetach();
		// The flag is cleared after the refresh, so the list is reloaded once per change.
		if(ftpChanged) {
			((HomeScreenActivity) getActivity()).refreshFtpAccounts();
			ftpChanged = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// screenTitle is a field initialised with the instance, so it already holds its value by
		// the time onStart runs.
		CommonUtils.trackScreen(getActivity(), screenTitle);
	}

	final String screenTitle = "FTP Account Detail Info";
	
}
