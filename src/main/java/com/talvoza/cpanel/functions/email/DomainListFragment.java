/*
 * Shows the account's mail domains in a swipe list with a text filter and a refresh button.
 * onCreateView inflates the layout, caches its views and calls loadDomains, which puts the flipper
 * on the loading child and runs LoadDomainsTask. That task fills domains and posts to
 * domainHandler, which builds the adapter and switches the flipper. The filter watcher is attached
 * only between onResume and onPause, so typing filters the list only while the fragment is
 * resumed.
 */
package com.talvoza.cpanel.functions.email;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.talvoza.cpanel.functions.email.adapter.DomainAdapter;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class DomainListFragment extends Fragment {

	SwipeMenuListView listView;
	Context context;
	TextWatcher filterWatcher;
	DomainAdapter domainAdapter;
	EditText filterInput;
	Vector<String> domains;
	Vector<String> filteredDomains;
	View rootView;
	Handler domainHandler;

	/**
	 * These are flipper child positions; emptyIndex and noResultIndex both name child 1.
	 */
	final int emptyIndex = 1;
	final int loadingIndex = 0;

	final int noResultIndex = 1;
	final int errorIndex = 2;
	final int contentIndex = 3;

	LinearLayout filterHolder;
	ViewFlipper flipper;

	final String screenTitle = "Email Domain Account Listing";

	/**
	 * The watcher and handler are created in the constructor, so the same instances exist before
	 * any view does and can be added and removed across resumes.
	 */
	public DomainListFragment() {
		filterWatcher = new MailDomainFilterWatcher(this);
		domainHandler = new MailDomainListHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_email_domain_listing,
				container, false);
		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.email_domain_listing));
		context = getActivity();
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);
		setHasOptionsMenu(true);
		flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		listView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);
		filterInput = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);

		// Starts empty so the filter watcher always has a list to clear.
		filteredDomains = new Vector<String>();

		loadDomains();
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setOnClickListener(new DomainRefreshListener(this));
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		filterInput.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		filterInput.addTextChangedListener(filterWatcher);
	}

	public void loadDomains() {
		flipper.setDisplayedChild(loadingIndex);
		// The filter text and filteredDomains are reset so results of an earlier filter do not
		// carry over to the reloaded list.
		filterInput.setText("");
		filteredDomains = new Vector<String>();
		ServiceRequest request = new ServiceRequest();
		// Request id 1 is the only case LoadDomainsTask handles; any other id would leave the
		// loading child showing.
		request.setRequestId(1);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Email"
				+ "&cpanel_jsonapi_func=listmaildomains"
				+ "&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);

		LoadDomainsTask task = new LoadDomainsTask(this);
		task.execute(request);
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenTitle);

	}

}
