/*
 * Main-thread message handler for GreyListFragment. Message 0 builds a GreyListAdapter over
 * allAccounts and decides which flipper child, empty-list text and bulk buttons to show. Message 1
 * restarts loading from the status request. It is created in the fragment's constructor, so it is
 * bound to the Looper of that thread.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.greylisting.ui.GreyListAdapter;

class GreyHandler extends Handler {
	final GreyListFragment fragment;

	GreyHandler(GreyListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Expects LoadListTask to have set allAccounts and responseJson before sending this message.
		case 0: // Account list loaded
			// A new adapter is built on every list load, replacing any earlier one, including one
			// that SearchTextWatcher had fed filtered data.
			fragment.adapter = new GreyListAdapter(
					fragment.context, fragment.allAccounts,
					fragment);
			if (fragment.adapter != null) {
				fragment.flipper
						.setDisplayedChild(fragment.stateList);
				fragment.adapter.notifyDataSetChanged();
				fragment.accountList
						.setAdapter(fragment.adapter);
				// With no groups, the flipper moves to index 1 (stateEmptyList), the no-account
				// text is shown and the list is hidden.
				if (fragment.adapter.getGroupCount() == 0) {
					fragment.flipper
							.setDisplayedChild(fragment.stateEmptyList);
					fragment.rootView.findViewById(
							R.id.txtErrorNoAccountFound).setVisibility(
							View.VISIBLE);
					fragment.accountList
							.setVisibility(View.GONE);
				} else {
					fragment.rootView.findViewById(
							R.id.txtErrorNoAccountFound).setVisibility(
							View.GONE);
					fragment.accountList
							.setVisibility(View.VISIBLE);

					// The bulk buttons follow the metadata.cPGreyList counts, compared as strings.
					// total_disabled "0" means every domain is on, so only Disable all shows.
					// total_enabled "0" shows only Enable all. A count of 2 enabled and 1 disabled
					// shows both. If both counts are "0", the first test wins.
					if (fragment.responseJson.optJSONObject("metadata")
							.optJSONObject("cPGreyList")
							.optString("total_disabled").equals("0")) {
						fragment.enableAllButton
								.setVisibility(View.INVISIBLE);
						fragment.disableAllButton
								.setVisibility(View.VISIBLE);
					} else if (fragment.responseJson.optJSONObject("metadata")
							.optJSONObject("cPGreyList")
							.optString("total_enabled").equals("0")) {
						fragment.enableAllButton
								.setVisibility(View.VISIBLE);
						fragment.disableAllButton
								.setVisibility(View.INVISIBLE);
					} else {
						fragment.enableAllButton
								.setVisibility(View.VISIBLE);
						fragment.disableAllButton
								.setVisibility(View.VISIBLE);
					}

				}
			} else {
				fragment.flipper
						.setDisplayedChild(fragment.stateError);
				fragment.rootView.findViewById(
						R.id.txtErrorNoAccountFound).setVisibility(
						View.VISIBLE);
				fragment.accountList
						.setVisibility(View.GONE);
			}
			break;
		// A reload starts over at loadStatus rather than going straight to loadAccounts.
		case 1: // Reload the status
			fragment.loadStatus();
			break;
		}
	}
}
