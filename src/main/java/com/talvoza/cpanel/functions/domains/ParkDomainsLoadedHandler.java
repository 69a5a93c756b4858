/*
 * Shows a freshly loaded list when message 0 arrives. It sorts fragment.domains using a
 * ParkDomainList as the comparator, builds a new ParkDomainAdapter over it, and then chooses the
 * flipper child and the visibility of the list, filter row and select-all box.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.domains.adapter.ParkDomainAdapter;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;

import java.util.Collections;

class ParkDomainsLoadedHandler extends Handler {
	final ParkDomainListFragment fragment;

	ParkDomainsLoadedHandler(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only code 0 is handled; other message codes do nothing.
		switch (msg.what) {
		case 0:
			fragment.selectAllBox.setVisibility(View.INVISIBLE);
			// The sort is done in place, so positions in domains follow the sorted order. The
			// swipe and bulk-delete code index by those positions.
			Collections.sort(fragment.domains.getParkedDomains(), new ParkDomainList());
			fragment.adapter = new ParkDomainAdapter(fragment.context, fragment.domains, fragment.itemCheckListener);
			if (fragment.adapter != null) {
				// Child 3 holds the list. An empty result switches to child 1, shows the
				// no-entries text and hides the filter row.
				fragment.viewFlipper.setDisplayedChild(3);
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.setAdapter(fragment.adapter);
				if (fragment.adapter.getCount() == 0) {
					fragment.viewFlipper.setDisplayedChild(1);
					((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
					fragment.listView.setVisibility(View.GONE);
					fragment.filterHolder.setVisibility(View.GONE);
				} else {
					((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.filterHolder.setVisibility(View.VISIBLE);
					// Select-all appears only when there is at least one row. The bulk delete
					// button stays hidden until something is selected.
					fragment.selectAllBox.setVisibility(View.VISIBLE);
				}
			} else {
				fragment.viewFlipper.setDisplayedChild(2);
				((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
				fragment.filterHolder.setVisibility(View.GONE);
			}
			break;
		}
	}
}
