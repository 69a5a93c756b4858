package com.talvoza.cpanel.functions.postrges;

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
import com.talvoza.cpanel.functions.postrges.adapters.UserAccountAdapter;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcct;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcctList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Lists the account's Postgres users, with text filtering, swipe-to-delete for one user and bulk
 * delete of the selected users.
 */
public class PostgresUserListFragment extends Fragment {

	public static boolean prefixedUsernames = false;

	final String pageTitle = "Postgres User Listing";

	Context context;

	ImageView deleteAllButton;
	CheckBox selectAllCheckBox;
	ViewFlipper viewFlipper;
	EditText filterEditText;
	LinearLayout filterHolder;
	View rootView;
	SwipeMenuListView listView;
	TaskProgressDialog deleteDialog;
	String toastMessage;
	Vector pendingTasks;
	Vector deleteUserTasks;
	ProgressDialog progressDialog;
	UserAccountAdapter adapter;
	PostgresUserAcctList allAccounts, filteredAccounts;

	/**
	 * Request ids for listing and for single deletion, and the loading child of the view flipper.
	 */
	final int requestListUsers = 1;
	final int requestDeleteUser = 2;
	final int childLoading = 0;
	final int optionUnit = 1;
	final int optionPair = 2;
	final int optionThree = 3;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_postgres_user_account_listing,
				container, false);

		CommonUtils.setLayoutTitle(rootView, getString(R.string.postgre_user_list));

		context = getActivity();

		// Progress Dialog
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		// Stops a tap outside the dialog from closing it while a request runs.
		progressDialog.setCanceledOnTouchOutside(false);

		// Delete All Button
		deleteAllButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
		// Select All Check Box
		selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
		// Center content
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		// Filter Holder Layout
		filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
		// Calling Action Bar Menu
		setHasOptionsMenu(true);
		// List View Item
		listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
		listView.setOnItemClickListener(new UserItemClickListener(this));
		// Filter Edit Text
		filterEditText = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
		// Starts empty so listeners that read it before any filtering never meet null. An empty
		// filtered list makes them fall back to allAccounts.
		filteredAccounts = new PostgresUserAcctList();
		// Add Account Button
		ImageView addUserButton = (ImageView) rootView
				.findViewById(R.id.imgEmailAddAccount);
		// Add User Button
		addUserButton.setOnClickListener(new AddUserClickListener(this));
		// Delete Swipe Menu Creator
		UserSwipeMenuCreator creator = new UserSwipeMenuCreator(this);
		// Set the menu creator
		listView.setMenuCreator(creator);
		// On menu item clicked
		listView.setOnMenuItemClickListener(new UserMenuItemClickListener(this));
		// Select All Click Listener
		selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));
		// Multiple Deletion if needed
		deleteAllButton.setOnClickListener(new BulkDeleteClickListener(this));
		// Showing refresh
		ImageView refreshView = (ImageView) rootView.findViewById(R.id.imgRefresh);
		refreshView.setVisibility(View.VISIBLE);
		// Refresh list
		refreshView.setOnClickListener(new UserRefreshClickListener(this));
		// Reload list
		reloadUsers();

		return rootView;
	}

	/**
	 * Paired with onResume so the watcher is never attached twice.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Remove Text Changed Listener
		filterEditText.removeTextChangedListener(filterWatcher);
	}

	/**
	 * The watcher is attached only here, so the setText("") in the first reloadUsers call from
	 * onCreateView does not trigger filtering.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Attach Text Changed Listener
		filterEditText.addTextChangedListener(filterWatcher);
	}

	/**
	 * Called by HomeScreenActivity when a sub-screen reports a change.
	 */
	public void refreshList() {
		reloadUsers();
	}

	/**
	 * Puts the screen back in its loading state, clears the filter and selection, then requests
	 * the user list through UserListTask.
	 */
	public void reloadUsers() {
		// Return to loading state
		viewFlipper.setDisplayedChild(childLoading);
		// Reset Delete button
		deleteAllButton.setVisibility(View.INVISIBLE);
		// Reset Select All Box
		selectAllCheckBox.setVisibility(View.INVISIBLE);
		// Cleared so the new list never opens with a leftover select-all state.
		selectAllCheckBox.setChecked(false);
		// Clearing any searches
		filterEditText.setText("");
		// Do a fresh filter
		filteredAccounts = new PostgresUserAcctList();
		// The request representation
		ServiceRequest req = new ServiceRequest();
		// Request id 1 marks a list request; single deletion uses 2.
		req.setRequestId(requestListUsers);
		req.setRawResponse(false);
		// Build ServiceRequest
		req.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=listusers"
				+ "&cpanel_jsonapi_version=2");
		req.setMethod("POST");
		req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		req.setSecure(true);
		req.setUsername(AppConfig.username);
		req.setPassword(AppConfig.password);
		// Request user list
		new UserListTask(this).execute(new ServiceRequest[]{req});
	}

	/**
	 * Syncs the select-all box and the bulk delete button with the adapter. Call it after any
	 * change to the selection.
	 */
	void refreshSelection() {
		// If all items were selected then show the select all check box as
		// checked
		if (adapter.isAllSelected())
			selectAllCheckBox.setChecked(true);
			// Otherwise uncheck it
		else
			selectAllCheckBox.setChecked(false);
		// If any item selected then show the deleted all button
		if (adapter.isAnySelected())
			deleteAllButton.setVisibility(View.VISIBLE);
			// Otherwise hide the button
		else
			deleteAllButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sends a deluser call for one user, named by arg-0. Deletion uses API version 1 parameters,
	 * while listing uses version 2.
	 */
	void deleteUser(PostgresUserAcct selectedAccount) {
		// The request representation
		ServiceRequest req = new ServiceRequest();
		req.setRequestId(requestDeleteUser);
		req.setRawResponse(false);
		// Build ServiceRequest
		req.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=deluser&"
				+ "cpanel_jsonapi_apiversion=1&arg-0=" + selectedAccount.getUsername());
		req.setMethod("POST");
		req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		req.setSecure(true);
		req.setUsername(AppConfig.username);
		req.setPassword(AppConfig.password);
		// Request user deletion
		new UserListTask(this).execute(new ServiceRequest[]{req});
		// execute only schedules the request, so the dialog is up before its result can reach the
		// UI thread.
		progressDialog.setMessage("Deleting User. Please wait..");
		progressDialog.show();
	}

	// Filters the account list as the user types
	TextWatcher filterWatcher = new UserFilterWatcher(this);

	/**
	 * Shared by every row check box; each box's tag carries its row index.
	 */
	View.OnClickListener itemCheckListener = new ItemCheckClickListener(this);
	/**
	 * Each Handler binds to the looper of the thread that constructs the fragment.
	 */
	Handler listLoadedHandler = new UserListLoadedHandler(this);
	Handler deleteResultHandler = new DeleteResultHandler(this);

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), pageTitle);
	}

	/**
	 * Both handlers are passed to TaskProgressDialog in BulkDeleteClickListener.
	 */
	Handler deleteFinishHandler = new UserDeleteFinishHandler(this);

	Handler deleteStartHandler = new UserDeleteStartHandler(this);

}
