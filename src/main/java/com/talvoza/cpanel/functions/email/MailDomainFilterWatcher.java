/*
 * Filters the domain list as the user types. After each edit it rebuilds filteredDomains from the
 * domains that contain the typed text, hands them to the adapter, and swaps the list for the
 * no-account text when nothing matches.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class MailDomainFilterWatcher implements TextWatcher {

	final DomainListFragment fragment;
	
	MailDomainFilterWatcher(DomainListFragment fragment) {
		this.fragment=fragment;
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

		// Edits made before the first successful load are ignored, since there is no adapter or
		// list yet.
		if (fragment.domainAdapter == null || fragment.domains == null) {
			return;
		}

		fragment.filteredDomains.clear();

		for (int i = 0; i < fragment.domains.size(); i++) {
			// Matching is a case-sensitive substring test: for example, "ex" keeps "next.net" but
			// "Ex" does not, and an empty filter keeps every domain.
			if (fragment.domains.get(i).contains(s.toString())) {
				fragment.filteredDomains.add(fragment.domains.get(i));
			}
		}
		fragment.filteredDomains.trimToSize();
		fragment.domainAdapter.setItems(fragment.filteredDomains);
		fragment.domainAdapter.notifyDataSetChanged();
		if (fragment.domainAdapter.getCount() == 0) {
			((TextView) fragment.rootView
					.findViewById(R.id.txtErrorNoAccountFound))
					.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			((TextView) fragment.rootView
					.findViewById(R.id.txtErrorNoAccountFound))
					.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}

	}

}
