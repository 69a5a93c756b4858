/*
 * Maps a tapped dashboard tile to a function tag and asks the host activity to load it, e.g.
 * ftpaccounts loads listftp and bandwidthusage loads bandMonthlyDomain. Any id without a branch,
 * such as diskusage, leaves the tap without effect.
 */
package com.talvoza.cpanel.functions;

import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.functions.menu.UsageItem;

class DashboardItemClickListener implements AdapterView.OnItemClickListener {
	final DashboardFragment fragment;
	DashboardItemClickListener(DashboardFragment dashboardFragment){
		this.fragment = dashboardFragment;
	}
	/**
	 * Each branch re-reads the item at position and compares its id with equals, so a null id
	 * throws NullPointerException; the first matching branch wins.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes usages.getUsages(), the same list the adapter was built from. The host
		// activity must be a HomeScreenActivity.
		if (((UsageItem) fragment.usages.getUsages().get(position)).getId().equals("parkeddomains")) {
			((HomeScreenActivity) fragment.getActivity())
					.loadFunction("parkdomain");
		} else if (((UsageItem) fragment.usages.getUsages().get(position)).getId().equals("subdomains")) {

			((HomeScreenActivity) fragment.getActivity())
					.loadFunction("subdomain");
		} else if (((UsageItem) fragment.usages.getUsages().get(position)).getId()
				.equals("addondomains")) {
			((HomeScreenActivity) fragment.getActivity())
					.loadFunction("addondomain");
		} else if (((UsageItem) fragment.usages.getUsages().get(position)).getId()
				.equals("ftpaccounts")) {
			((HomeScreenActivity) fragment.getActivity())
					.loadFunction("listftp");
		} else if (((UsageItem) fragment.usages.getUsages().get(position)).getId()
				.equals("emailaccounts")) {
			((HomeScreenActivity) fragment.getActivity())
					.loadFunction("emailacc");
		} else if (((UsageItem) fragment.usages.getUsages().get(position)).getId()
				.equals("sqldatabases")) {
			((HomeScreenActivity) fragment.getActivity())
					.loadFunction("mysqldb");
		} else if (((UsageItem) fragment.usages.getUsages().get(position)).getId()
				.equals("bandwidthusage")) {
			((HomeScreenActivity) fragment.getActivity())
					.loadFunction("bandMonthlyDomain");
		}
	}
	
}
