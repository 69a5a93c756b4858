/*
 * Shows the account's full backups and lets the user filter, refresh, download or start a new one.
 * refreshList puts the flipper on its loading child and starts LoadBackupsTask, which stores the
 * parsed list in backups and signals handler. ListMessageHandler then builds the adapter and picks
 * the list, empty or error child. FilterTextWatcher narrows backups into filteredBackups as the
 * filter text changes, and BackupItemClickListener reads whichever of the two holds items; every
 * listener works directly on this fragment's fields.
 */
package com.talvoza.cpanel.functions.backup;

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
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.backup.adapter.BackupListAdapter;
import com.talvoza.cpanel.functions.backup.model.BackupList;
import com.talvoza.cpanel.util.ServiceRequest;

public class BackupListFragment extends Fragment {
	Context context;
	BackupList backups;
	BackupList filteredBackups;
	BackupListAdapter adapter;
	LinearLayout filterHolder;
	EditText filterInput;
	ViewFlipper flipper;
	String errorMessage;
	View rootView;
	SwipeMenuListView backupList;
	/**
	 * Child indexes of the ViewFlipper: loading is 0, empty or no-match is 1, error is 2 and list
	 * is 3.
	 */
	final int viewEmpty = 1;
	final int viewLoading = 0;
	final int viewNoMatch = 1;
	final int viewError = 2;
	final int viewList = 3;
	/**
	 * Attached only between onResume and onPause, so filtering never runs while the fragment is
	 * paused.
	 */
	TextWatcher filterWatcher = new FilterTextWatcher(this);
	Handler handler = new ListMessageHandler(this);
	final String title = "Backup Listing";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_backup_listing, container,
				false);
		
		CommonUtils.setLayoutTitle(rootView, getString(R.string.list_of_backup_title));
		context = getActivity();
		flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);

		setHasOptionsMenu(true);
		backupList = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);

		backupList.setOnItemClickListener(new BackupItemClickListener(this));
		filterInput = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);

		// Starts empty, so BackupItemClickListener falls back to the full list until a filter
		// produces matches.
		filteredBackups = new BackupList();

		rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imgRefresh).setOnClickListener(new RefreshBackupsClickListener(this));

		// This first load runs before onResume attaches the text watcher, so clearing the filter
		// here does not trigger the watcher.
		refreshList();

		rootView.findViewById(R.id.btnGenerateFullbackup)
				.setOnClickListener(new GenerateBackupClickListener(this));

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

	public void refreshList() {
		// Each refresh shows the loading child, clears the filter text and drops the previous
		// filtered results before requesting the list again.
		flipper.setDisplayedChild(viewLoading);
		filterInput.setText("");
		filteredBackups = new BackupList();
		ServiceRequest request = new ServiceRequest();
		// Request id 1 is the only id LoadBackupsTask.handleResponse acts on; any other id would
		// leave the flipper on the loading child.
		request.setRequestId(1);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Backups&cpanel_jsonapi_func=listfullbackups&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new LoadBackupsTask(this).execute(request);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes any items already in the menu, so this screen shows none.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onStart() {
		super.onStart();

		CommonUtils.trackScreen(getActivity(), title);

	}
}
