package com.talvoza.cpanel.functions.stats;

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
import com.talvoza.cpanel.functions.stats.adapter.ServerStatsAdapter;
import com.talvoza.cpanel.functions.stats.model.ServerStatsModel;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * The Class ServerStatsFragment.
 *
 */
public class ServerStatsFragment extends Fragment {

	/** The root view. */
	View rootView;
	
	/** The flipper. */
	ViewFlipper flipper;

	/** The filter holder. */
	LinearLayout filterHolder;

	/** The context. */
	Context context;

	/** The adapter. */
	ServerStatsAdapter adapter;

	/** The filter input. */
	EditText filterInput;

	/** The error text. */
	String errorText;

	/** The all items. */
	ServerStatsModel allItems;

	/** The filtered items. */
	ServerStatsModel filteredItems;

	/** The title. */
	final String title = "Server Stats";

	/** The index empty. */
	final int indexEmpty = 1;

	/** The index loading. */
	final int indexLoading = 0;

	/** The index filter. */
	final int indexFilter = 1;

	/** The index error. */
	final int indexError = 2;

	/** The index list. */
	final int indexList = 3;

	/** The filter watcher. */
	TextWatcher filterWatcher = new ServerStatsFilterWatcher(this);

	/**
	 * The result Handler.
	 */
	Handler resultHandler = new ServerStatsHandler(this);

	/** The list view. */
	SwipeMenuListView listView;

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_server_stats, container,
				false);
		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.server_stats_title));
		// The context must be set before loadStats, because the task and the handler both read
		// owner.context.
		context = getActivity();
		// Flipper children by index: 0 loading, 2 error, 3 list; indexEmpty and indexFilter both
		// name child 1.
		flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);
		// Needed so that onCreateOptionsMenu runs, which empties the menu for this screen.
		setHasOptionsMenu(true);
		listView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);
		listView.setOnItemClickListener(new ServerStatsItemClickListener(this));
		filterInput = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);
		// filteredItems must exist before any text change, because the watcher clears its services
		// list.
		filteredItems = new ServerStatsModel();
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new ServerStatsRefreshClickListener(this));
		// A fresh request starts every time the view is created, including on return from the back
		// stack.
		loadStats();
		return rootView;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The watcher is attached only while resumed, so the filter reset during onCreateView does
		// not trigger filtering.
		filterInput.removeTextChangedListener(filterWatcher);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		filterInput.addTextChangedListener(filterWatcher);
	}

	/**
	 * Load stats.
	 */
	public void loadStats() {
		// Shows the loading child; the handler later moves to the list, or the task moves to the
		// error child.
		flipper.setDisplayedChild(indexLoading);
		errorText = "";
		// While resumed, this reset fires the watcher against the previous allItems before
		// filteredItems is replaced.
		filterInput.setText("");
		filteredItems = new ServerStatsModel();
		ServiceRequest request = new ServiceRequest();
		// Request id 1 is the only id that ServerStatsLoadTask.handleResponse acts on.
		request.setRequestId(1);
		request.setRawResponse(false);
		request
				.setPath("cpanel_jsonapi_module=Serverinfo&cpanel_jsonapi_func=servicestatus&cpanel_jsonapi_apiversion=1");
		request.setMethod("POST");
		request
				.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		// Credentials are read from AppConfig at the moment each load is made.
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new ServerStatsLoadTask(this).execute(request);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu,
	 * android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes items added by the activity or other fragments, leaving this screen with an
		// empty menu.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Tracked under the fixed title field, not the string resource shown in the layout.
		CommonUtils.trackScreen(getActivity(), title);
	}

}
