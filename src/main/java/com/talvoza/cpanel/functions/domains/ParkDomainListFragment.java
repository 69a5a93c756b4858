/*
 * Lists the account's parked domains in a swipe list with a text filter, per-row and select-all
 * checkboxes, single unpark by swipe, and bulk unpark. loadDomains sends the list request through
 * ParkedDomainActionTask. The package's listeners, handlers and tasks read and write this
 * fragment's fields directly, so those fields are the shared state of the screen. The four Handler
 * fields are a ParkDomainsLoadedHandler, an UnparkResultHandler, a DeleteFinishedHandler and a
 * ParkDeleteStartHandler, each bound to this fragment. The filter watcher is attached only between
 * onResume and onPause.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.domains.adapter.ParkDomainAdapter;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class ParkDomainListFragment extends Fragment {
	ParkDomainAdapter adapter;
	ProgressDialog progressDialog;
	Context context;
	View rootView;
	ViewFlipper viewFlipper;
	SwipeMenuListView listView;
	EditText filterInput;
	ImageView multipleDeleteButton;
	CheckBox selectAllBox;
	LinearLayout filterHolder;
	/**
	 * Written by UnparkTask from the server's error text, and shown as a toast by
	 * UnparkResultHandler.
	 */
	String lastMessage;
	/**
	 * Request ids: 1 tags the list load and 2 tags a single unpark. Bulk-delete requests use row
	 * positions instead.
	 */
	final int listRequestId = 1;
	final int unparkRequestId = 2;
	/**
	 * Per-item states for the bulk delete dialog, kept in DialogState.status. An item goes from idle
	 * to running, then to done or failed.
	 */
	final int statusDone = 2;
	final int statusFailed = 3;
	final int statusIdle = 0;
	final int statusRunning = 1;
	/**
	 * domains is the full list, which ParkDomainsLoadedHandler sorts and shows. filteredDomains
	 * holds the current filter matches and is recreated empty on every load.
	 */
	ParkDomainList domains;
	ParkDomainList filteredDomains;
	TaskProgressDialog deleteDialog;
	/**
	 * Parallel vectors for one bulk delete: item k in deleteItems belongs to task k in
	 * deleteTasks.
	 */
	Vector deleteItems;
	Vector deleteTasks;
	/**
	 * Used both as the screen-tracking name in onStart and as the title of UnparkTask's error
	 * dialogs.
	 */
	final String pageTitle = "Parked Doamins Listing";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_parkdomain_account_listing, container, false);
		CommonUtils.setLayoutTitle(rootView, getString(R.string.parked_domain_list));
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.loading_));
		// A touch outside the dialog does not close it, so it stays up until code dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);
		// The activity is kept as the context for dialogs, toasts and requests made by the helper
		// classes.
		context = getActivity();
		setHasOptionsMenu(true);
		filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
		multipleDeleteButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
		selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
		this.viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		this.listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
		// create a MenuCreator
		SwipeMenuCreator creator = new ParkDomainMenuCreator(this);

		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new UnparkMenuItemListener(this));
		((ImageView) rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new AddDomainClickListener(this));
		selectAllBox.setOnClickListener(new ParkSelectAllClickListener(this));
		multipleDeleteButton.setOnClickListener(new ParkDeleteSelectedClickListener(this));

		filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
		filteredDomains = new ParkDomainList();

		((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshClickListener(this));

		// The first load starts as soon as the view exists, so every field used by loadDomains
		// must be set above this line.
		loadDomains();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The filter watcher is detached while paused and added back in onResume, so it is
		// attached at most once at a time.
		filterInput.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.filterInput.addTextChangedListener(filterWatcher);
	}

	/**
	 * Initialised with the instance, before onCreateView runs, so it exists when onResume first
	 * attaches it.
	 */
	TextWatcher filterWatcher = new FilterTextWatcher(this);

	public void refreshList() {
		loadDomains();
	}

	public void loadDomains() {
		// Show flipper child 0 and hide the selection controls until ParkDomainsLoadedHandler handles
		// the new list.
		this.viewFlipper.setDisplayedChild(0);
		multipleDeleteButton.setVisibility(View.INVISIBLE);
		selectAllBox.setVisibility(View.INVISIBLE);
		selectAllBox.setChecked(false);
		// Clearing the filter fires the watcher if it is attached. filteredDomains is replaced
		// right after, so the reloaded list starts unfiltered.
		filterInput.setText("");
		filteredDomains = new ParkDomainList();

		ServiceRequest request = new ServiceRequest();
		request.setRequestId(listRequestId);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		// The request returns at once. The list arrives later, through the task and its handler.
		new ParkedDomainActionTask(this).execute(request);
	}

	Handler listHandler = new ParkDomainsLoadedHandler(this);

	Handler unparkHandler = new UnparkResultHandler(this);

	Handler deleteFinishedHandler = new DeleteFinishedHandler(this);

	Handler deleteStartHandler = new ParkDeleteStartHandler(this);

	/**
	 * Asks before a single unpark. Only "Yes" sends the request, through UnparkConfirmListener;
	 * "No" just closes the dialog.
	 */
	void confirmUnpark(final String domain) {
		AlertDialog.Builder builder_input = new AlertDialog.Builder(context);
		builder_input.setTitle(R.string.are_you_sure_);
		builder_input.setMessage("Unpark domain '" + domain + "'");
		builder_input.setPositiveButton("Yes", new UnparkConfirmListener(this, domain));
		builder_input.setNegativeButton("No", new CancelClickListener(this));
		builder_input.create().show();
	}

	View.OnClickListener itemCheckListener = new ItemCheckClickListener(this);

	/**
	 * Mirrors adapter.areAllSelected() into the select-all box and shows the bulk delete button
	 * only while adapter.isAnySelected() holds. adapter must exist, so call this only after a list
	 * has loaded.
	 */
	void updateSelectionState() {
		if (adapter.areAllSelected()) {
			selectAllBox.setChecked(true);
		} else {
			selectAllBox.setChecked(false);
		}
		if (adapter.isAnySelected()) {
			multipleDeleteButton.setVisibility(View.VISIBLE);
		} else {
			multipleDeleteButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Tracks a screen view under pageTitle each time the fragment starts.
		CommonUtils.trackScreen(getActivity(), pageTitle);
	}

}
