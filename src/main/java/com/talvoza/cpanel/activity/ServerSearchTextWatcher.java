/*
 * Live search over the server list. After each edit it rebuilds filteredAccounts from accounts
 * whose domain or username contains the typed text, and hands that list to the adapter. It then
 * shows either the list or the empty message and refreshes the fragment's buttons.
 */
package com.talvoza.cpanel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ServerSearchTextWatcher implements TextWatcher {
	final ServerListFragment fragment;
	ServerSearchTextWatcher(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		
		if (fragment.accounts != null) {
			
			// filteredAccounts is cleared and refilled in place, so it must already exist whenever
			// accounts is non-null.
			fragment.filteredAccounts.clear();
			
			for (int i = 0; i < fragment.accounts.size(); i ++) {
				// contains is case-sensitive. Every string contains the empty string, so clearing
				// the search box puts every account back in the list.
				if (fragment.accounts.get(i).getDomain().contains(s.toString())
						|| fragment.accounts.get(i).getUsername().contains(s.toString())) {
					fragment.filteredAccounts.add(fragment.accounts.get(i));
				}
			}
			
			fragment.filteredAccounts.trimToSize();
			fragment.adapter.setAccounts(fragment.filteredAccounts);
			fragment.adapter.notifyDataSetChanged();
			
			// With no matches the list is GONE and the select-all box is INVISIBLE, so the box
			// keeps its space in the layout.
			if (fragment.adapter.getCount() == 0) {
				fragment.emptyText.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
				fragment.selectAllCheck.setVisibility(View.INVISIBLE);
				
			} else {
				fragment.selectAllCheck.setVisibility(View.VISIBLE);
				fragment.emptyText.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
			}

			
			fragment.updateButtons();
		}
	}
}
