/*
 * Opens a cPanel account when its row in the server list is tapped, and first asks for a password
 * when none is stored.
 */
package com.talvoza.cpanel.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.functions.dialog.PasswordDialog;
import com.talvoza.cpanel.model.ServiceEntry;

class ServerItemClickListener implements OnItemClickListener {
	final ServerListFragment fragment;

	ServerItemClickListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes filteredAccounts while that list has entries, and the full accounts
		// list otherwise.
		ServiceEntry entry = fragment.filteredAccounts != null
				&& fragment.filteredAccounts.size() > 0 ? (ServiceEntry) fragment.filteredAccounts
				.get(position) : (ServiceEntry) fragment.accounts
				.get(position);
		// Both flags are reset on every tap so state from a previous account does not carry over.
		AppConfig.hasSavedPassword = false;
		AppConfig.passwordEntered = false;
		// With no stored password, PasswordDialog asks for one and gets the fragment as its
		// callback; otherwise the account opens directly.
		if (TextUtils.isEmpty(entry.getPassword())) {
			PasswordDialog dialog = new PasswordDialog(
					fragment.context,
					entry,
					fragment);
			dialog.show();
		} else {
			AppConfig.hasSavedPassword = true;
			fragment.openAccount(entry);
		}
	}
}
