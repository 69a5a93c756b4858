/*
 * Live filter for the certificate list, run after each edit of the filter box. It rebuilds the
 * fragment's filtered list from the full list by domain substring, hands it to the adapter, and
 * toggles between the list and the "no account found" text. Registration is managed by
 * CertificateListFragment in onResume and onPause.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class CertificateFilterWatcher implements TextWatcher {

	private final CertificateListFragment fragment;

	CertificateFilterWatcher(CertificateListFragment fragment) {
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

		// Both halves test accounts; filteredAccounts and adapter must also be set, which
		// onCreateView and the list handler do.
		if (fragment.accounts != null && fragment.accounts != null) {
			// The filtered list is cleared and rebuilt in full on every edit, not narrowed from
			// the previous result.
			fragment.filteredAccounts.getAccounts().clear();
			for (int i = 0; i < fragment.accounts.getAccounts().size(); i++) {
				// Case-sensitive substring test: "ex" keeps "example.com" but not "Example.com",
				// and empty text keeps every domain.
				if (fragment.accounts
						.getAccounts()
						.get(i)
						.getDomain()
						.contains(s.toString())) {
					fragment.filteredAccounts.getAccounts().add(
							fragment.accounts.getAccounts().get(i));
				}
			}
			// trimToSize means getAccounts returns an ArrayList; it only releases spare capacity.
			fragment.filteredAccounts.getAccounts().trimToSize();
			fragment.adapter
					.setAccountList(fragment.filteredAccounts);
			fragment.adapter.notifyDataSetChanged();

			// Counted after the adapter swap, so zero here means no domain contains the typed
			// text.
			if (fragment.adapter.getCount() == 0) {
				((TextView) fragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				fragment.accountList.setVisibility(View.GONE);
			} else {
				((TextView) fragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.GONE);
				fragment.accountList.setVisibility(View.VISIBLE);
			}
		}

	}
}
