/*
 * Filters the parked-domain list as the user types. After each edit it rebuilds filteredDomains
 * from the domains whose name contains the typed text, hands that list to the adapter, and
 * switches between the list and the no-results text.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class FilterTextWatcher implements TextWatcher {
	final ParkDomainListFragment fragment;

	FilterTextWatcher(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Does nothing while no list is held.
		if (fragment.domains != null && fragment.domains.getParkedDomains() != null) {
			// filteredDomains is reused in place, so the previous matches are cleared before the
			// new ones are collected.
			fragment.filteredDomains.getParkedDomains().clear();
			for (int i = 0; i < fragment.domains.getParkedDomains().size(); i++) {
				// A case-sensitive substring test. An empty filter keeps every domain. For
				// example, "ex" keeps example.com and next.org but not Example.com.
				if (fragment.domains.getParkedDomains().get(i).getDomain().contains(s.toString())) {
					fragment.filteredDomains.getParkedDomains().add(fragment.domains.getParkedDomains().get(i));
				}
			}
			fragment.filteredDomains.getParkedDomains().trimToSize();
			fragment.adapter.setParks(fragment.filteredDomains);
			fragment.adapter.notifyDataSetChanged();
			// The count is taken after setParks, so it reflects the matches just collected.
			if (fragment.adapter.getCount() == 0) {
				((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
			}
		}
	}
}
