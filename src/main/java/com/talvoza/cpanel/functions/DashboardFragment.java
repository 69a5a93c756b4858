/*
 * Shows account usage statistics in a grid. loadDashboard posts a stats request through
 * LoadDashboardTask, which parses the reply into the static usages cache and rebuilds the adapter.
 * onCreateView reloads only when the static reloadNeeded flag is set and otherwise shows whatever
 * usages are cached, so data outlives a recreated fragment. Grid taps go to
 * DashboardItemClickListener, which maps a usage id to a function loaded by the host
 * HomeScreenActivity.
 */
package com.talvoza.cpanel.functions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.adapter.DashboardAdapter;
import com.talvoza.cpanel.functions.menu.UsageListParser;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.ServiceRequest;

public class DashboardFragment extends Fragment {
	final String title = "Dashboard";
	/**
	 * Static, so shared by every instance; LoadDashboardTask sets it true after any failed load
	 * and false after a successful one.
	 */
	public static boolean reloadNeeded = false;
	/**
	 * Static cache of the last successful parse, read by setupGrid and by the item click listener
	 * for position lookups.
	 */
	public static UsageListParser usages = null;
	Context context;
	ProgressDialog loadingDialog;
	GridView gridView;
	DashboardAdapter adapter;
	LoadDashboardTask loadTask;
	TextView noAccountText;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dashboard, container,false);
		context = getActivity();
		noAccountText = (TextView) rootView.findViewById(R.id.txtErrorNoAccountFound);
		// Must exist before loadDashboard below, which shows it; LoadDashboardTask dismisses it
		// when the request finishes.
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage(getString(R.string.loading_));
		loadingDialog.setCanceledOnTouchOutside(false);
		((TextView) rootView.findViewById(R.id.txtDashboardMainDomain)).setText(AppConfig.domain + " (" + AppConfig.username + ")");
		FontUtils.applyFont((TextView) rootView.findViewById(R.id.txtDashboardMainDomain), context, "HelveticaNeueLTCom-Lt.ttf");
		gridView = (GridView) rootView.findViewById(R.id.gridDashboard);
		if(AppConfig.useMultiColumnGrid)
			gridView.setNumColumns(getResources().getInteger(R.integer.no_of_grid_column));
		if(reloadNeeded)
			loadDashboard();
		// Runs after a reload is started, so cached usages fill the grid until the task later
		// replaces the adapter on the main thread.
		if (usages != null && usages.getUsages() != null) {
			setupGrid();
		}
		gridView.setOnItemClickListener(new DashboardItemClickListener(this));

		return rootView;
	}

	void setupGrid() {
		adapter = new DashboardAdapter(context, usages);
		gridView.setAdapter(adapter);
	}

	public void loadDashboard() {
		// The display list names the statistics requested, including the ids the item click
		// listener maps, such as parkeddomains and ftpaccounts.
		final String content = "cpanel_jsonapi_module=StatsBar&cpanel_jsonapi_func=stat&display=hostname|machinetype|operatingsystem|kernelversion|apacheversion|phpversion|mysqlversion|cpanelversion|cpanelbuild|theme|sharedip|hostingpackage|diskusage|bandwidthusage|mysqldiskusage|postgresdiskusage|parkeddomains|subdomains|addondomains|ftpaccounts|emailaccounts|emailforwarders|autoresponders|mailinglists|emailfilters|sqldatabases|perlversion|perlpath|sendmailpath&cpanel_jsonapi_version=2";
		loadingDialog.setCancelable(true);
		loadingDialog.setMessage(getString(R.string.loading_));
		loadingDialog.show();
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		request.setPath(content);
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		loadTask = new LoadDashboardTask(this);
		loadTask.execute(request);
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
}
