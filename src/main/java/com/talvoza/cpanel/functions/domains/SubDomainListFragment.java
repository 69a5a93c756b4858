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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.domains.adapter.SubDomainAdapter;
import com.talvoza.cpanel.functions.domains.model.SubDomainList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * SubDomainListFragment Provides UI for displaying list of subdomains and associated operations.
 * 
 */
public class SubDomainListFragment extends Fragment {

	/**
	 * request identifier for performing load.
	 */
	final int ACTION_LOAD = 1;

	/**
	 * request identifier for performing delete.
	 */
	final int ACTION_DELETE = 2;
	
	/**
	 * ListStartTasksHandler writes state 1 and ListDeleteFinishHandler checks for 2. Both use the
	 * literal numbers, not these constants.
	 */
	final int STATE_IDLE = 0;

	final int STATE_RUNNING = 1;

	final int STATE_DONE = 2;

	final int STATE_FAILED = 3;

	/**
	 * Context associated with the activity host.
	 */
	Context context;

	/**
	 * Progress dialog to be used while performing network requests.
	 */
	ProgressDialog progressDialog;

	/**
	 * Root view to be used in operations on views.
	 */
	View rootView;

	/**
	 * Holds the result message that'll be displayed to user after response handling.
	 */
	String resultMessage;

	/**
	 * Holds the raw subdomains list.
	 */
	SubDomainList subDomainList;

	/**
	 * Wrapper to hold subset list of the raw subdomains list in case of filtration input.
	 */
	SubDomainList filteredList;

	/**
	 * Reference to the Adapter used for UI construction and handling.
	 */
	SubDomainAdapter adapter;

	/**
	 * Progress dialog of the bulk delete.
	 */
	TaskProgressDialog deleteDialog;

	/**
	 * List-view holding each subdomain.
	 */
	SwipeMenuListView listView;

	/**
	 * Container for list, filter input field, processing delete selected options.
	 */
	ViewFlipper viewFlipper;

	/**
	 * checkbox for selected-all option.
	 */
	CheckBox selectAllBox;

	/**
	 * filter input field.
	 */
	EditText filterInput;

	/**
	 * Icon of delete-selected options.
	 */
	ImageView deleteIcon;

	/**
	 * Container of filter-input holder.
	 */
	LinearLayout filterHolder;

	/**
	 * Container of each pending request.
	 */
	Vector pendingRequests;

	/**
	 * Container of each pending task.
	 */
	Vector pendingTasks;

	/**
	 * Returns Newly created and initialized instance.
	 */
	public SubDomainListFragment() {

	}

	/**
	 * Screen name sent to trackScreen in onStart.
	 */
	final String title = "Subdomain Listing";

	/**
	 * Provides on create view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_sub_domain_account_listing, container, false);

		CommonUtils.setLayoutTitle(rootView, getString(R.string.sub_domain_list));

		// Shared by the load request and by single deletes from the confirmation dialog.
		progressDialog = new ProgressDialog(getActivity());

		progressDialog.setMessage(getString(R.string.loading_));

		progressDialog.setCanceledOnTouchOutside(false);

		context = getActivity();

		setHasOptionsMenu(true);

		filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);

		deleteIcon = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);

		selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);

		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);

		listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);

		listView.setOnItemClickListener(new SubDomainItemClickListener(SubDomainListFragment.this));

		/* creates and sets the swipe-menu to be used in each item of list-view */
		DeleteMenuCreator creator = new DeleteMenuCreator(SubDomainListFragment.this);

		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new DeleteMenuItemClickListener(SubDomainListFragment.this));
		// on click listener of fragment opener
		((ImageView) rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new FragmentOpenListener(SubDomainListFragment.this));

		selectAllBox.setOnClickListener(new SubdomainSelectAllClickListener(SubDomainListFragment.this));

		/* on click listener of delete selected options related */
		deleteIcon.setOnClickListener(new SubdomainDeleteSelectedClickListener(SubDomainListFragment.this));

		filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);

		// Starts empty. While the filtered list is null or empty, the item click and swipe
		// listeners index into subDomainList instead.
		filteredList = new SubDomainList();

		((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);

		((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new SubdomainRefreshClickListener(SubDomainListFragment.this));

		// Called last, after every view field that loadSubDomains touches has been assigned.
		loadSubDomains();

		return rootView;
	}

	/**
	 * One shared instance, so onPause removes exactly the watcher that onResume added.
	 */
	TextWatcher filterWatcher = new SubdomainFilterWatcher(SubDomainListFragment.this);

	@Override
	public void onPause() {

		super.onPause();

		// Removed while paused and added again in onResume, so the watcher is never registered
		// twice. The setText("") in the first loadSubDomains call runs before the watcher is
		// attached.
		filterInput.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {

		super.onResume();

		filterInput.addTextChangedListener(filterWatcher);
	}

	/**
	 * Handler for result of load request.
	 */
	Handler refreshHandler = new SubdomainListLoadHandler(SubDomainListFragment.this);

	public void refreshList() {
		loadSubDomains();
	}

	/**
	 * Dispatches request to load all subdomains.
	 */
	public void loadSubDomains() {

		// A new load hides the selection controls and unticks select-all, because the old
		// selection no longer applies.
		viewFlipper.setDisplayedChild(0);

		deleteIcon.setVisibility(View.INVISIBLE);

		selectAllBox.setVisibility(View.INVISIBLE);

		selectAllBox.setChecked(false);

		filterInput.setText("");

		// Reset so that item positions map to subDomainList until a filter is applied again.
		filteredList = new SubDomainList();

		ServiceRequest serviceRequest = new ServiceRequest();

		// Request id 1. Single deletes from this screen use ACTION_DELETE (2).
		serviceRequest.setRequestId(ACTION_LOAD);

		serviceRequest.setRawResponse(false);

		serviceRequest.setPath("cpanel_jsonapi_module=SubDomain" + "&cpanel_jsonapi_func=listsubdomains" + "&cpanel_jsonapi_version=2");

		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(AppConfig.username);
		serviceRequest.setPassword(AppConfig.password);

		new SubDomainListTask(SubDomainListFragment.this).execute(new ServiceRequest[]{serviceRequest});

	}

	/**
	 * Handler for result of delete request.
	 */
	Handler deleteHandler = new ListDeleteResultHandler(SubDomainListFragment.this);

	/**
	 * Constructs delete confirmation dialog and defines delete request dispatcher upon confirmation.
	 */
	void confirmDelete(final String domain) {

		AlertDialog.Builder finishDialog = new AlertDialog.Builder(context);
		finishDialog.setTitle(R.string.are_you_sure_);
		finishDialog.setMessage("Delete Subdomain '" + domain + "'");
		// Each dialog gets its own listener holding this domain, so the name confirmed is the one
		// shown in the prompt.
		finishDialog.setPositiveButton("Yes", new DeleteSubDomainListener(SubDomainListFragment.this, domain));

		finishDialog.setNegativeButton("No", new DeleteDialogCancelListener(SubDomainListFragment.this));
		finishDialog.create().show();
	}

	/**
	 * Handler that cancels running delete tasks, dismisses their progress dialog and reloads the list when needed.
	 */
	Handler deleteFinishHandler = new ListDeleteFinishHandler(SubDomainListFragment.this);

	/**
	 * Handler that starts all pending delete tasks.
	 */
	Handler startTasksHandler = new ListStartTasksHandler(SubDomainListFragment.this);

	/**
	 * provides click listener of each item's selection checkbox.
	 */
	View.OnClickListener selectItemListener = new SubdomainItemCheckClickListener(SubDomainListFragment.this);

	/**
	 * Based on selection of all items alters the state of select-all checkbox and visibility of delete icon.
	 */
	void updateSelectionViews() {

		// Call after any selection change, so the select-all box and delete icon match the
		// adapter.
		if (adapter.areAllSelected()) {
			selectAllBox.setChecked(true);

		} else {
			selectAllBox.setChecked(false);
		}
		if (adapter.isAnySelected()) {
			deleteIcon.setVisibility(View.VISIBLE);
		} else {
			deleteIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onStart() {

		super.onStart();

		// Reported on every start, including the return from the detail screen.
		CommonUtils.trackScreen(getActivity(), title);

	}
}
