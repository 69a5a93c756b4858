/*
 * Filters the server stats list as the user types. After each edit it rebuilds filteredItems'
 * services from allItems, hands them to the adapter and swaps between the list and the no-account
 * message. ServerStatsFragment attaches it in onResume and removes it in onPause.
 */
package com.talvoza.cpanel.functions.stats;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.stats.model.ServerStatsAcct;

class ServerStatsFilterWatcher implements TextWatcher{
	
	final ServerStatsFragment owner;
	
	ServerStatsFilterWatcher(ServerStatsFragment outer){
		owner = outer;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Until a load has set allItems, typing changes nothing on screen.
		if (owner.allItems != null && owner.allItems.getServices() != null) {
			owner.filteredItems.getServices().clear();
			for (int i = 0; i < owner.allItems.getServices().size(); i++) {
				// Matching is a case-sensitive substring test on the key, so empty text keeps
				// every entry, and "ht" keeps "httpd" but not "HTTPD".
				if (((ServerStatsAcct) owner.allItems.getServices().get(i)).getKey()
						.contains(s.toString())) {
					owner.filteredItems.getServices()
							.add(owner.allItems.getServices().get(i));
				}
			}
			// This shrinks the vector's storage to the number of matches kept.
			owner.filteredItems.getServices().trimToSize();
			owner.adapter.setModel(owner.filteredItems);
			owner.adapter.notifyDataSetChanged();
			if (owner.adapter.getCount() == 0) {
				((TextView) owner.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
			} else {
				((TextView) owner.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.GONE);
				owner.listView.setVisibility(View.VISIBLE);
			}
		}
	}

}
