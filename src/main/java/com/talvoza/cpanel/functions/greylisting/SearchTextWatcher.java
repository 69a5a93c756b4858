/*
 * Filters the greylisting list as the user types. After each edit it copies every allAccounts item
 * whose domain contains the typed text into filteredAccounts, gives that set to the adapter, and
 * toggles the no-account message.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.greylisting.model.GreyListDomain;

class SearchTextWatcher implements TextWatcher {
	final GreyListFragment fragment;

	SearchTextWatcher(GreyListFragment fragment) {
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
		// Does nothing until a list load has set allAccounts.
		if (fragment.allAccounts != null
				&& fragment.allAccounts.getItems() != null) {
			fragment.filteredAccounts.getItems().clear();
			for (int i = 0; i < fragment.allAccounts.getItems().size(); i++) {

				// Case-sensitive substring match: "shop" matches myshop.com but "Shop" does not,
				// and empty text matches every domain.
				if (((GreyListDomain) fragment.allAccounts.getItems().get(i)).getDomain()
						.contains(s.toString())) {
					fragment.filteredAccounts.getItems().add(
							fragment.allAccounts.getItems().get(i));
				}

			}
			fragment.filteredAccounts.getItems().trimToSize();
			fragment.adapter.setDomains(fragment.filteredAccounts);
			fragment.adapter.notifyDataSetChanged();
			// With zero matches the list is hidden and the no-account text is shown, but the
			// flipper child stays the same.
			if (fragment.adapter.getGroupCount() == 0) {
				fragment.rootView.findViewById(
						R.id.txtErrorNoAccountFound).setVisibility(
						View.VISIBLE);
				fragment.accountList.setVisibility(View.GONE);
			} else {
				fragment.rootView.findViewById(
						R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
				fragment.accountList.setVisibility(View.VISIBLE);
			}
		}
	}
}
