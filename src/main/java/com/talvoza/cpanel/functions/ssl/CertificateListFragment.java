/*
 * Screen listing SSL certificates on the server. onCreateView wires the views and listeners, then
 * loadAccounts sends the cPanel listcrts call through CertificateListTask. On success that task
 * parses the reply into accounts and posts message 0 to CertificateListHandler, which builds the
 * adapter and picks the flipper page. CertificateFilterWatcher narrows the list into
 * filteredAccounts, and CertificateItemClickListener reads whichever list is showing. The
 * collaborators reach the package-private fields directly, so renaming or hiding them breaks those
 * classes.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.ProgressDialog;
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
import com.talvoza.cpanel.functions.ssl.adapter.SslCertAdapter;
import com.talvoza.cpanel.functions.ssl.model.SslCrtsAccountList;
import com.talvoza.cpanel.util.ServiceRequest;

public class CertificateListFragment extends Fragment {

	View rootView;
	Context context;
	final int pageIdle = 1;
	/**
	 * Child indexes of the ViewFlipper in the listing layout; they must match the order of its
	 * children.
	 */
	final int pageLoading = 0, pageEmpty = 1, pageError = 2, pageList = 3;
	LinearLayout filterHolder;
	ViewFlipper flipper;
	Handler handler;
	SslCertAdapter adapter;
	/**
	 * accounts holds the full parsed reply; filteredAccounts holds the subset matching the filter
	 * text.
	 */
	SslCrtsAccountList accounts, filteredAccounts;
	ProgressDialog progressDialog;
	final String title = "SSL CRTS Listing";
	SwipeMenuListView accountList;
	/**
	 * Created once at field init so that onPause removes the same instance that onResume added.
	 */
	TextWatcher filterWatcher = new CertificateFilterWatcher(this);
	EditText filterInput;

	public CertificateListFragment() {
		// Created in the constructor, so the handler is bound to the thread that builds the
		// fragment, which must have a Looper.
		handler = new CertificateListHandler(this);
	}

	// Fragment Lifecycle
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_ssl_crts_listing,
				container, false);

		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.certificates_on_server));

		context = getActivity();

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);

		flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);
		setHasOptionsMenu(true);

		accountList = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);
		accountList.setOnItemClickListener(new CertificateItemClickListener(this));
		filterInput = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);
		// Starts empty, which makes item clicks use the full list until the filter fills it.
		filteredAccounts = new SslCrtsAccountList();

		// AddCertificate
		((ImageView) rootView.findViewById(R.id.imgEmailAddAccount))
				.setOnClickListener(new AddCertificateClickListener(
						this));
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setOnClickListener(new CertificateListRefreshClickListener(this));

		loadAccounts();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume so the watcher is registered exactly once while visible and never
		// added twice across pause and resume.
		filterInput.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		filterInput.addTextChangedListener(filterWatcher);
	}

	/**
	 * Callable again from the refresh icon. The task's onPreExecute shows no dialog, so the
	 * loading page is the only progress sign.
	 */
	public void loadAccounts() {
		flipper.setDisplayedChild(pageLoading);
		// Clearing the text fires the watcher if registered, which copies every account into the
		// old filtered list. The next line then replaces that list with an empty one, so clicks
		// fall back to the full list.
		filterInput.setText("");
		filteredAccounts = new SslCrtsAccountList();

		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		// Request id 1 is the only id CertificateListTask.handleResult parses.
		request.setPath("cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=listcrts&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);

		new CertificateListTask(this).execute(request);

	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
}
