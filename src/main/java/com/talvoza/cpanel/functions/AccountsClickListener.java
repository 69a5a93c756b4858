/*
 * Shows a dialog listing every entry of ServerListFragment.lastLoadedAccounts, one label per
 * index, and hands the chosen index to AccountSelectListener.
 */
package com.talvoza.cpanel.functions;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.activity.ServerListFragment;
import com.talvoza.cpanel.model.ServiceEntry;

class AccountsClickListener implements View.OnClickListener{
	final HomeScreenActivity activity;
	AccountsClickListener(HomeScreenActivity _activity){
		activity =_activity;
	}
	@Override
	public void onClick(View v) {
		String accounts[] = new String[ServerListFragment.lastLoadedAccounts.size()];
		
		// Label i comes from entry i, as username then domain in parentheses, e.g. "admin
		// (site.test)"; this index order is what AccountSelectListener looks up.
		for (int i = 0; i < ServerListFragment.lastLoadedAccounts.size(); i++)
			accounts[i] = ((ServiceEntry) ServerListFragment.lastLoadedAccounts.get(i)).getUsername() + " ("+((ServiceEntry) ServerListFragment.lastLoadedAccounts.get(i)).getDomain()+")";

		AlertDialog.Builder alert = new AlertDialog.Builder(activity.context);
		alert.setTitle("cPanel Accounts");
		alert.setItems(accounts, new AccountSelectListener(this));
		alert.create().show();
	}
}
