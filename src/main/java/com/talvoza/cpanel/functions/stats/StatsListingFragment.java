/*
 * Lists stats entries for one report kind, chosen by the "data" argument. onCreateView maps that
 * string to a title and a reportType, wires up the list, filter and refresh icon, then calls
 * loadStats. loadStats shows the loading child, clears the filter and the filtered model, and
 * hands StatsLoadTask a POST to the cPanel JSON API whose function matches reportType. The filter
 * watcher is attached only between onResume and onPause.
 */
package com.talvoza.cpanel.functions.stats;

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
import com.talvoza.cpanel.functions.stats.adapter.DomainListAdapter;
import com.talvoza.cpanel.functions.stats.model.StatsModel;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * The Class StatsListingFragment.
 *
 */
public class StatsListingFragment extends Fragment {

	/** The root view. */
	View rootView;
	
	/** The flipper. */
	ViewFlipper flipper;

	/** The filter holder. */
	LinearLayout filterHolder;

	/** The context. */
	Context context;

	/** The adapter. */
	DomainListAdapter adapter;

	/** The filter input. */
	EditText filterInput;

	/** The error text. */
	String errorText;

	/** The all items. */
	StatsModel allItems;

	/** The filtered items. */
	StatsModel filteredItems;

	/** The title. */
	String title = "Stats Listing ";

	/** The index loading. */
	final int indexLoading = 0;

	/** The index empty. */
	final int indexEmpty = 1;

	/** The index error. */
	final int indexError = 2;

	/** The index list. */
	final int indexList = 3;

	/** The report type. */
	int reportType = 0;

	/** The filter watcher. */
	TextWatcher filterWatcher = new DomainFilterWatcher(this);

	/**
	 * The result Handler.
	 */
	Handler resultHandler = new StatsResultHandler(this);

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
		rootView = inflater.inflate(R.layout.fragment_stats_listing, container,
				false);
		// The arguments must hold a non-null "data" string, or the equals call below throws.
		String data = getArguments().getString("data");
		// Each known value sets a title and a reportType from 1 to 5, which loadStats uses as the
		// request id and to choose the API function. For example, "statslistawstats" gives type 2
		// and the listawstats function.
		if (data.equals("statslistwebalizer")) {
			title = "Webalizer Statistics";
			reportType = 1;
		}else if (data.equals("statslistawstats")) {
			title = "Awstats Web Statistics";
			reportType = 2;
		}else if (data.equals("statslistlastvisitors")) {
			title = "Last Visitor Statistics";
			reportType = 3;
		}else if (data.equals("statslisturchin")) {
			title = "Urchin Web Statistics";
			reportType = 4;
		}else if (data.equals("statslistanalog")) {
			title = "Analog Statistics";
			reportType = 5;
		}		
		// An unrecognized data value keeps the default title and leaves reportType at 0.
		CommonUtils.setLayoutTitle(rootView, title);
		context = getActivity();
		setHasOptionsMenu(true);
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);
		flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		listView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);
		listView.setOnItemClickListener(new StatsItemClickListener(this));
		filterInput = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);
		// filteredItems exists before any text change reaches the watcher; loadStats then replaces
		// it straight away.
		filteredItems = new StatsModel();
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshClickListener(this));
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
		// Removing the watcher here pairs with adding it in onResume, so it is attached once, and
		// only while the fragment is resumed.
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
		flipper.setDisplayedChild(indexLoading);
		errorText = "";
		// On first creation this runs before onResume attaches the watcher. A refresh while
		// resumed does fire the watcher.
		filterInput.setText("");
		filteredItems = new StatsModel();
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(reportType);
		request.setRawResponse(false);
		request.setMethod("POST");
		request
				.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		// The credentials are read from AppConfig on each load, so a later change to them applies
		// on the next refresh.
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		// Each known type maps to a Stats module function at API version 2. reportType 0 matches
		// no case, so no path is set here.
		switch (reportType) {
		case 1:
			request
			.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=listwebalizer&cpanel_jsonapi_version=2");
			break;

		case 2:
			request
			.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=listawstats&cpanel_jsonapi_version=2");
			break;
		case 3:
			request
			.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=listlastvisitors&cpanel_jsonapi_version=2");
			break;
		case 4:
			request
			.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=listurchin&cpanel_jsonapi_version=2");
			break;
		case 5:
			request
			.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=listanalog&cpanel_jsonapi_version=2");
			break;
		}
		// A new task is built for every load, because an AsyncTask instance can be executed only
		// once.
		new StatsLoadTask(this).execute(request);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// trackScreen uses the title chosen in onCreateView, which runs before onStart.
		CommonUtils.trackScreen(getActivity(), title);
	}

}
