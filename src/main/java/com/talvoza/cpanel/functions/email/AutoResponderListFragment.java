/*
 * Lists the email auto responders, with text filtering, swipe-to-delete, multi-select delete and
 * refresh. onCreateView wires listeners and handler objects that all hold this fragment and read
 * its fields directly. It then calls loadList, which sends a list request through
 * LoadResponderTask. allAccounts holds the full result and filteredAccounts the subset shown while
 * filtering. The adapter's selection state drives the select-all box and the delete button through
 * updateControls.
 */
package com.talvoza.cpanel.functions.email;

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
import com.talvoza.cpanel.functions.email.adapter.EmailAutoResponderAdapter;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondAcct;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondLoader;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

public class AutoResponderListFragment extends Fragment {

	final String title = "Email Auto Responder Listing";
	View rootView;
	ProgressDialog loadingDialog;
	Context context;
	ImageView deleteAllButton;
	CheckBox selectAllBox;
	ViewFlipper viewFlipper;
	LinearLayout filterHolder;
	EmailAutoResponderAdapter adapter;
	/**
	 * Filled outside this class by the list loading path. AccountFilterWatcher and the item click
	 * listener treat null, or null items, as "not loaded yet".
	 */
	EmailAutoRespondLoader allAccounts;
	/**
	 * Replaced by a fresh, empty loader on each loadList. AccountFilterWatcher clears and refills
	 * its items in place.
	 */
	EmailAutoRespondLoader filteredAccounts;
	
	EditText filterField;
	SwipeMenuListView listView;
	final int modeDelete = 1;
	final int modeEdit = 2;
	String resultMessage;
	Vector<DeleteResponderTask> deleteTasks;
	TaskProgressDialog deleteDialog;
	final int modeNone = 0;
	final int modeView = 1;
	final int modeFilter = 2;
	Vector<DialogState> deleteItems;
	final int modeRefresh = 3;
	/**
	 * The Handler fields are created when the fragment is constructed, so they exist before
	 * onCreateView runs.
	 */
	Handler deleteCloseHandler = new DeleteCompleteHandler(this);

	public AutoResponderListFragment() {
	}

	Handler deleteStartHandler = new ExecuteDeleteHandler(this);
	/**
	 * Only attached between onResume and onPause, so text set while paused does not trigger
	 * filtering.
	 */
	TextWatcher filterWatcher = new AccountFilterWatcher(this);

	View.OnClickListener selectClickListener = new SelectionClickListener(this);
	Handler listHandler = new AutoResponderListHandler(this);
	Handler deleteResultHandler = new ResponderDeleteResultHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_email_auto_responder_listing, container, false);
		CommonUtils.setLayoutTitle(rootView, getString(R.string.auto_responder_list));
		context = getActivity();
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(getString(R.string.loading_));
		loadingDialog.setCanceledOnTouchOutside(false);
		deleteAllButton = ((ImageView) rootView.findViewById(R.id.imgMultipleDelete));
		selectAllBox = ((CheckBox) rootView.findViewById(R.id.cbSelectAll));
		viewFlipper = ((ViewFlipper) rootView.findViewById(R.id.vf));
		filterHolder = ((LinearLayout) rootView
				.findViewById(R.id.llFilterHolder));
		setHasOptionsMenu(true);
		listView = ((SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing));
		listView.setOnItemClickListener(new AutoResponderItemClickListener(this));
		filterField = ((EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter));
		// Created before loadList so the item click listener never sees a null filteredAccounts.
		filteredAccounts = new EmailAutoRespondLoader();
		((ImageView) rootView.findViewById(R.id.imgEmailAddAccount))
				.setOnClickListener(new OpenAddResponderListener(this));

		ResponderMenuCreator creator = new ResponderMenuCreator(this);

		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
		selectAllBox.setOnClickListener(new SelectAllClickListener(this));
		deleteAllButton.setOnClickListener(new DeleteSelectedClickListener(this));
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setOnClickListener(new ResponderListRefreshClickListener(this));

		loadList();
		return rootView;
	}

	/**
	 * Detaching the watcher here pairs with onResume. Without it, each resume would add another
	 * copy of the same watcher.
	 */
	public void onPause() {
		super.onPause();
		filterField.removeTextChangedListener(filterWatcher);
	}

	public void onResume() {
		super.onResume();
		filterField.addTextChangedListener(filterWatcher);
	}

	/**
	 * Called by HomeScreenActivity to reload this list; same as loadList().
	 */
	public void refreshList() {
		loadList();
	}

	public void loadList() {
		// Child 0 of the flipper is shown while loading. Select-all and bulk delete are hidden and
		// unchecked until the new items arrive.
		viewFlipper.setDisplayedChild(0);
		deleteAllButton.setVisibility(View.INVISIBLE);
		selectAllBox.setVisibility(View.INVISIBLE);
		selectAllBox.setChecked(false);
		// If the watcher is attached, clearing the field runs a filter pass against the old
		// allAccounts. filteredAccounts is replaced on the next line anyway.
		filterField.setText("");
		filteredAccounts = new EmailAutoRespondLoader();
		ServiceRequest request = new ServiceRequest();
		// Request id 1 marks a list fetch. deleteAccount uses id 2 on the same task class so the
		// response can be told apart.
		request.setRequestId(1);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=listautoresponders&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new LoadResponderTask(this).execute(new ServiceRequest[] { request });

	}
	
	
	/**
	 * Keeps the header controls in step with the adapter's selection. Select-all is checked only
	 * when every item is selected. The delete button shows when at least one is.
	 */
	void updateControls() 
	{
		if (adapter.allSelected()) {
			selectAllBox.setChecked(true);
		} else {
			selectAllBox.setChecked(false);
		}

		if (adapter.anySelected())
			deleteAllButton.setVisibility(View.VISIBLE);
		else
			deleteAllButton.setVisibility(View.INVISIBLE);
	}
	

	/**
	 * Sends a delete for one account through LoadResponderTask with request id 2, then shows
	 * loadingDialog with a delete message. The task is started before the dialog message is set,
	 * and the dialog opens right after.
	 */
	void deleteAccount(EmailAutoRespondAcct account) {
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(2);
		request.setRawResponse(false);
		// This call uses API version 1 with a positional arg-0, while the list uses version 2. The
		// email is appended URL-encoded.
		request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delautoresponder&cpanel_jsonapi_apiversion=1&arg-0="+URLEncoder.encode(account.getEmail()));  
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new LoadResponderTask(this).execute(new ServiceRequest[] { request });
		loadingDialog.setMessage("Deleting Auto Responder. Please wait..");
		loadingDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), "Email Auto Responder Listing");
	}
}
