/*
 * Lists the account's domains for MX management. When the view is created, it issues four
 * ListMxTask requests for the main, parked, addon and sub domains, each tagged with its own
 * request code. The fields are package-visible so the listeners, tasks and handlers in this
 * package can read and update the domain loaders, the adapter, the view flipper and the error
 * state. The filter watcher is attached only while the fragment is resumed. Each refresh recreates
 * all four requests.
 */
package com.talvoza.cpanel.functions.email;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.functions.email.adapter.MxDomainAdapter;
import com.talvoza.cpanel.functions.email.model.MxDomainLoader;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class EmailListingFragment extends Fragment {

	public EmailListingFragment() {

	}

	Context context;
	View rootView;
	ViewFlipper viewFlipper;
	LinearLayout filterHolder;
	EditText filterEdit;
	/**
	 * Holds the full domain list. filteredDomains holds the filter matches, and the click listener
	 * uses it in preference whenever it is non-empty.
	 */
	MxDomainLoader allDomains;
	MxDomainLoader filteredDomains;
	MxDomainAdapter domainAdapter;
	/**
	 * Replaced with an empty vector on every reload.
	 */
	Vector pendingRequests;
	ParkDomainList domainInfo;
	ListMxTask parkedTask;
	ListMxTask addonTask;
	ListMxTask subdomainTask;
	ListMxTask mainDomainTask;
	SwipeMenuListView listView;
	/**
	 * Child indexes of the view flipper; emptyIndex and contentIndex share child 1.
	 */
	final int emptyIndex = 1;
	final int loadingIndex = 0;
	final int contentIndex = 1;
	final int errorIndex = 2;
	final int listIndex = 3;
	/**
	 * Attached in onResume and removed in onPause, so filter edits made while paused do not reach
	 * it.
	 */
	TextWatcher filterWatcher = new MxDomainFilterWatcher(this);
	/**
	 * Each domain lookup's ServiceRequest carries one of these codes as its request id.
	 */
	final int mainDomainCode = 4;
	final int parkedCode = 1;
	final int addonCode = 2;
	final int subdomainCode = 3;
	/**
	 * Reset together with hasError whenever the domains are reloaded.
	 */
	String errorText = "";
	/**
	 * Cleared together with errorText at the start of each reload.
	 */
	boolean hasError = false;
	Handler resultHandler = new LoadCompleteHandler(this);
	Handler refreshHandler = new AdapterHandler(this);
	/**
	 * Reported as the screen name in onStart.
	 */
	final String pageTitle = "MX Domain Listing";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager inserts the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_default_email_listing,
				container, false);
		CommonUtils.setLayoutTitle(rootView, getString(R.string.list_domain));
		context = getActivity();
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);
		setHasOptionsMenu(true);
		listView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);
		listView.setOnItemClickListener(new EmailItemClickListener(this));

		filterEdit = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
		// Starts empty, so the first item clicks index allDomains.
		filteredDomains = new MxDomainLoader();
		
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
		
		((ImageView) rootView.findViewById(R.id.imgRefresh))
		.setOnClickListener(new MxDomainRefreshClickListener(this));

		// Loading starts while the view is created, before onResume attaches the filter watcher.
		loadAllDomains();

		return rootView;

	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the watcher here pairs with its addition in onResume and prevents duplicate
		// registrations.
		filterEdit.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();

		filterEdit.addTextChangedListener(filterWatcher);
	}

	public void loadAllDomains() {
		hasError = false;
		errorText = "";
		pendingRequests = new Vector();
		viewFlipper.setDisplayedChild(loadingIndex);
		// Clearing the filter notifies the watcher only when it is attached, which is the case for
		// refreshes after onResume.
		filterEdit.setText("");

		// A fresh empty filter result keeps clicks from indexing matches from the previous load.
		filteredDomains = new MxDomainLoader();
		// load main domain
		ServiceRequest reqobj = new ServiceRequest();
		reqobj.setRequestId(mainDomainCode);
		reqobj.setRawResponse(false);
		reqobj.setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
		reqobj.setMethod("POST");
		reqobj.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		reqobj.setSecure(true);
		reqobj.setUsername(AppConfig.username);
		reqobj.setPassword(AppConfig.password);

		// An AsyncTask instance can run only once, so each reload creates new tasks.
		mainDomainTask = new ListMxTask(this);
		mainDomainTask.execute(reqobj);

		// load parked domains
		reqobj = new ServiceRequest();
		reqobj.setRequestId(parkedCode);
		reqobj.setRawResponse(false);
		reqobj.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
		reqobj.setMethod("POST");
		reqobj.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		reqobj.setSecure(true);
		reqobj.setUsername(AppConfig.username);
		reqobj.setPassword(AppConfig.password);
		parkedTask = new ListMxTask(this);
		parkedTask.execute(reqobj);

		// load addon domains
		reqobj = new ServiceRequest();
		reqobj.setRequestId(addonCode);
		reqobj.setRawResponse(false);
		reqobj.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
		reqobj.setMethod("POST");
		reqobj.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		reqobj.setSecure(true);
		reqobj.setUsername(AppConfig.username);
		reqobj.setPassword(AppConfig.password);
		addonTask = new ListMxTask(this);
		addonTask.execute(reqobj);

		// load sub domains
		reqobj = new ServiceRequest();
		reqobj.setRequestId(subdomainCode);
		reqobj.setRawResponse(false);
		reqobj.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=listsubdomains&cpanel_jsonapi_version=2");
		reqobj.setMethod("POST");
		reqobj.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		reqobj.setSecure(true);
		reqobj.setUsername(AppConfig.username);
		reqobj.setPassword(AppConfig.password);
		subdomainTask = new ListMxTask(this);
		subdomainTask.execute(reqobj);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing the menu removes items added by the activity or earlier fragments, so this
		// screen shows no options.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), pageTitle);
	}
}
