/*
 * Lists the account's cPanel mailing lists. The user can filter them, open one, delete one by
 * swiping, or check several and delete them together. The package's listeners, handlers and tasks
 * hold this fragment and read or write its fields directly. loadAccounts resets the screen and
 * sends a listlists request through LoadListTask, whose reply reaches ListLoadHandler. A single
 * delete goes through deleteAccount and MailingDeleteResultHandler. A bulk delete goes through a
 * TaskProgressDialog, MailingDeleteStartHandler, DeleteTask and DeleteProgressHandler.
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
import com.talvoza.cpanel.functions.email.adapter.MailingListAdapter;
import com.talvoza.cpanel.functions.email.model.MailingItem;
import com.talvoza.cpanel.functions.email.model.MailingListLoader;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class MailingListFragment extends Fragment {

	View rootView;
	SwipeMenuListView listView;
	/**
	 * Holds the full parsed reply; LoadListTask replaces it on each successful load and
	 * ListLoadHandler sorts it.
	 */
	MailingListLoader accountList;
	/**
	 * Holds the items that match the filter text. FilterTextWatcher rebuilds it and loadAccounts
	 * replaces it with an empty loader, so listeners fall back to accountList when it is empty.
	 */
	MailingListLoader filteredList;

	MailingListAdapter adapter;
	ProgressDialog progressDialog;
	Context context;

	ViewFlipper viewFlipper;

	/**
	 * These are request ids read by LoadListTask: modeOne (1) marks the list fetch and modeTwo (1
	 * + 1 = 2) marks the single delete.
	 */
	final int modeOne = 1;
	final int modeTwo = modeOne + 1;

	EditText filterEdit;
	CheckBox selectAllCheckBox;
	LinearLayout filterHolder;
	ImageView multiDeleteImage;
	TaskProgressDialog deleteDialog;
	/**
	 * Filled by MailingDeleteSelectedClickListener and read by MailingDeleteStartHandler and
	 * DeleteProgressHandler; both stay null until the first bulk delete.
	 */
	Vector deleteItems;
	Vector deleteTasks;

	/**
	 * These handlers are created along with the fragment and use the looper of the thread that
	 * constructs it, so their messages run on that thread.
	 */
	Handler deleteProgressHandler = new DeleteProgressHandler(this);

	Handler deleteStartHandler = new MailingDeleteStartHandler(this);

	TextWatcher filterWatcher = new FilterTextWatcher(this);

	View.OnClickListener itemCheckListener = new MailingItemCheckClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_mail_listing, container,
				false);
		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.manage_mailing));
		context = getActivity();

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);

		multiDeleteImage = (ImageView) rootView
				.findViewById(R.id.imgMultipleDelete);
		selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);
		this.setHasOptionsMenu(true);

		listView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);

		listView.setOnItemClickListener(new MailingItemClickListener(this));

		filterEdit = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);

		filteredList = new MailingListLoader();

		((ImageView) rootView.findViewById(R.id.imgEmailAddAccount))
				.setOnClickListener(new AddAccountClickListener(this));

		MailingDeleteMenuCreator menuCreator = new MailingDeleteMenuCreator(this);

		listView.setMenuCreator(menuCreator);
		listView.setOnMenuItemClickListener(new MailingDeleteMenuItemClickListener(
				this));

		selectAllCheckBox.setOnClickListener(new MailingSelectAllClickListener(this));
		multiDeleteImage
				.setOnClickListener(new MailingDeleteSelectedClickListener(this));

		((ImageView) rootView.findViewById(R.id.imgRefresh))
		.setVisibility(View.VISIBLE);
		
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setOnClickListener(new MailingRefreshClickListener(this));
		// The first load starts as soon as the views are wired, before onResume attaches the
		// filter watcher.
		loadAccounts();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// This pairs with onResume so the watcher is attached once while the fragment is visible.
		// Adding it a second time without removing it would run the filter twice per edit.
		filterEdit.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		filterEdit.addTextChangedListener(filterWatcher);
	}

	/**
	 * Called by HomeScreenActivity to reload this list; same as loadAccounts().
	 */
	public void refreshList() {
		loadAccounts();
	}

	public void loadAccounts() {

		viewFlipper.setDisplayedChild(0);
		multiDeleteImage.setVisibility(View.INVISIBLE);
		selectAllCheckBox.setVisibility(View.INVISIBLE);
		selectAllCheckBox.setChecked(false);
		// Clearing the text fires FilterTextWatcher when it is attached, which refills the old
		// filteredList from the old accountList; the next line then replaces filteredList with an
		// empty loader.
		filterEdit.setText("");

		filteredList = new MailingListLoader();
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(modeOne);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=listlists&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);

		new LoadListTask(this).execute(new ServiceRequest[] { request });
	}

	Handler listHandler = new ListLoadHandler(this);

	Handler deleteResultHandler = new MailingDeleteResultHandler(this);

	String resultMessage;

	/**
	 * These constants derive from modeOne and modeTwo: modeZero is 1 - 1 = 0, modeAlt is 1,
	 * modeTwoAlt is 2 and modeThree is 2 + 1 = 3.
	 */
	final int modeZero = modeOne - 1;

	final int modeAlt = modeOne;

	final int modeTwoAlt = modeTwo;

	final int modeThree = modeTwo + 1;

	final String screenName = "Mailing Listing";

	/**
	 * Mirrors the adapter's selection in the header: select-all is checked exactly when
	 * allSelected() is true, and the bulk delete button is visible exactly when anySelected() is
	 * true.
	 */
	void updateSelectionState() {

		if (adapter.allSelected()) {

			selectAllCheckBox.setChecked(true);
		} else {

			selectAllCheckBox.setChecked(false);

		}

		if (adapter.anySelected()) {

			multiDeleteImage.setVisibility(View.VISIBLE);
		} else {

			multiDeleteImage.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Deletes one mailing list through LoadListTask. The response comes back as request id 2; on
	 * success MailingDeleteResultHandler shows a toast and reloads.
	 */
	void deleteAccount(MailingItem mailingItem) {

		ServiceRequest request = new ServiceRequest();
		request.setRequestId(modeTwo);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=dellist&cpanel_jsonapi_apiversion=1&arg-0="
				+ mailingItem.getList());

		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);

		new LoadListTask(this).execute(new ServiceRequest[] { request });

		// The request starts before the dialog is shown; LoadListTask dismisses the dialog once it
		// handles the reply.
		progressDialog.setMessage("Deleting mail account. Please wait..");
		progressDialog.show();

	}

	@Override
	public void onStart() {

		super.onStart();
		CommonUtils.trackScreen(getActivity(), "Mailing Listing");
	}

}
