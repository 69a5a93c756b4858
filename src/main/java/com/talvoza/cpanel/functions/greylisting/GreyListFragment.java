/*
 * Screen that lists domains with their greylisting state and lets the user toggle one domain or
 * all of them. onCreateView wires the views and calls loadStatus, which sends the status request
 * through GreyListStatusTask. loadAccounts sends the domain-list request through LoadListTask,
 * which fills allAccounts and signals GreyHandler to bind the adapter. The toggle requests go
 * through GreyListEnableTask. SearchTextWatcher narrows allAccounts into filteredAccounts while
 * the fragment is resumed.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.greylisting.model.GreyListData;
import com.talvoza.cpanel.functions.greylisting.model.GreyListDomain;
import com.talvoza.cpanel.functions.greylisting.ui.GreyListAdapter;
import com.talvoza.cpanel.util.AnimatedExpandableListView;
import com.talvoza.cpanel.util.BtnView;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import org.json.JSONObject;

public class GreyListFragment extends Fragment {
	/**
	 * Screen name used for tracking and error reports
	 */
	final String pageKey = "GreyListing";
	/**
	 * Contains the current layout
	 */
	View rootView;
	/**
	 * Contains the context
	 */
	Context context;
	/**
	 * Contains the list view of accounts
	 */
	AnimatedExpandableListView accountList;
	/**
	 * Contains the list of accounts
	 */
	GreyListData allAccounts;
	/**
	 * Contains the filtered list of accounts
	 */
	GreyListData filteredAccounts;
	/**
	 * Contains the ViewFlipper
	 */
	ViewFlipper flipper;
	/**
	 * Filter box; SearchTextWatcher matches its text against the domain names.
	 */
	EditText filterEdit;
	/**
	 * Contains the Enable all Button
	 */
	BtnView enableAllButton;
	/**
	 * Contains the Disable all Button
	 */
	BtnView disableAllButton;

	/**
	 * Contains the error text
	 */
	String errorTitle;
	/**
	 * Contains the adapter I need to bind the list of accounts to the list
	 */
	GreyListAdapter adapter;
	/**
	 * Contains the last parsed server response
	 */
	JSONObject responseJson;
	/**
	 * Defines the indexes of the views in the ViewFlipper
	 */
	final int stateEmpty = 1, stateLoading = 0, stateEmptyList = 1,
			stateError = 2, stateList = 3, stateNotInstalled = 4;
	/**
	 * Built in onCreateView with a loading message, and made non-cancelable so the user cannot
	 * back out of it.
	 */
	ProgressDialog dialog = null;
	/**
	 * Filter text watcher
	 */
	TextWatcher txtWatcher;
	/**
	 * GreyHandler instance: message 0 arrives after the list loads, and message 1 asks for a
	 * status reload.
	 */
	Handler handler;

	/**
	 * The watcher and handler are made once per fragment instance, so the very same watcher object
	 * can be removed in onPause and added again in onResume.
	 */
	public GreyListFragment() {
		txtWatcher = new SearchTextWatcher(this);
		handler = new GreyHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the ModSecurity listing layout, which is why the button and error ids below carry
		// ModSecurity names.
		rootView = inflater.inflate(R.layout.fragment_modsecurity_listing,
				container, false);
		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.configure_greylisting));
		// context must be set before the ProgressDialog, the GreyListData and loadStatus below,
		// since each of them uses it.
		context = getActivity();
		this.flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		dialog = new ProgressDialog(context);
		dialog.setMessage(getString(R.string.loading_));
		dialog.setCancelable(false);
		filterEdit = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);
		filteredAccounts = new GreyListData(context);
		accountList = (AnimatedExpandableListView) rootView
				.findViewById(R.id.lvAccounts);
		// A null group indicator removes the default expand arrow from each group row.
		accountList.setGroupIndicator(null);
		enableAllButton = (BtnView) rootView
				.findViewById(R.id.btnModSecurityEnableAll);
		disableAllButton = (BtnView) rootView
				.findViewById(R.id.btnModSecurityDisableAll);
		rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imgRefresh).setOnClickListener(
				new RefreshClickListener(this));
		((TextView) rootView.findViewById(R.id.txtModSecurityError))
				.setText(context.getString(R.string.grey_not_installed));
		// Enable all goes through a confirmation dialog, while Disable all acts at once.
		enableAllButton.setOnClickListener(new ConfirmDialogListener(this));
		disableAllButton.setOnClickListener(new DisableAllClickListener(this));
		// The first load begins with the status check, and that task decides what happens next.
		loadStatus();
		return rootView;
	}

	/**
	 * Removes the filter text watcher
	 */
	@Override
	public void onPause() {
		super.onPause();
		filterEdit.removeTextChangedListener(txtWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The watcher is attached only while the fragment is resumed. Because onCreateView runs
		// before onResume, the setText("") that loadStatus does during creation does not reach the
		// watcher.
		filterEdit.addTextChangedListener(txtWatcher);
	}

	/**
	 * Shows the loading view, clears the filter and replaces filteredAccounts, then posts
	 * cPGreyList/list_domains on a LoadListTask. If the watcher is attached, clearing the text
	 * refilters with "", which every domain contains.
	 */
	public void loadAccounts() {
		flipper.setDisplayedChild(stateLoading);
		filterEdit.setText("");
		filteredAccounts = new GreyListData(context);
		ServiceRequest request = new ServiceRequest();
		request.setRawResponse(false);
		// Request id 1 is the only id that LoadListTask's switch acts on; any other id would be
		// stored and then ignored.
		request.setRequestId(1);
		String endPoint = "cPGreyList/list_domains";
		request.setPath(endPoint);
		request.setMethod("POST");
		// The base URL keeps the #DOMAIN# and #PORT# tokens as written; this class never fills in
		// a host.
		request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		LoadListTask task = new LoadListTask(this);
		task.execute(new ServiceRequest[] { request });
	}

	/**
	 * Same setup as loadAccounts, but it asks cPGreyList/has_greylisting_enabled through
	 * GreyListStatusTask. Both the refresh icon and handler message 1 call it.
	 */
	public void loadStatus() {
		flipper.setDisplayedChild(stateLoading);
		filterEdit.setText("");
		filteredAccounts = new GreyListData(context);
		ServiceRequest request = new ServiceRequest();
		request.setRawResponse(false);
		request.setRequestId(1);
		String endPoint = "cPGreyList/has_greylisting_enabled";
		request.setPath(endPoint);
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		GreyListStatusTask task = new GreyListStatusTask(this);
		task.execute(new ServiceRequest[] { request });
	}

	/**
	 * Flips one domain. An enabled account sends disable_domains and a disabled one sends
	 * enable_domains, with the domain name appended as the domains parameter, for example
	 * cPGreyList/disable_domains?domains=example.com.
	 */
	public void toggleAccount(GreyListDomain account) {
		Logger.logError("Enable");
		ServiceRequest request = new ServiceRequest();
		request.setRawResponse(false);
		request.setRequestId(1);
		if (account.isEnabled()) {
			request.setPath("cPGreyList/disable_domains?domains="
					+ account.getDomain());
		} else {
			request.setPath("cPGreyList/enable_domains?domains="
					+ account.getDomain());
		}
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		GreyListEnableTask task = new GreyListEnableTask(this);
		task.execute(new ServiceRequest[] { request });
	}

	/**
	 * true sends enable_all_domains, reached only through the Yes of the confirmation dialog.
	 * false sends disable_all_domains, straight from the Disable all button. Both replies go to
	 * GreyListEnableTask.
	 */
	public void setAllEnabled(boolean enabled) {
		ServiceRequest request = new ServiceRequest();
		request.setRawResponse(false);
		request.setRequestId(1);
		if (enabled) {
			request.setPath("cPGreyList/enable_all_domains");
		} else {
			request.setPath("cPGreyList/disable_all_domains");
		}
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		GreyListEnableTask task = new GreyListEnableTask(this);
		task.execute(new ServiceRequest[] { request });
	}

	/**
	 * Clears the options menu
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen under pageKey every time the fragment starts, not only when it is
		// first created.
		CommonUtils.trackScreen(getActivity(), pageKey);
	}
}
