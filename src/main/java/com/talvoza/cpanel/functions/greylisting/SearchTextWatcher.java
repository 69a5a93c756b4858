package com.talvoza.cpanel.functions.greylisting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.greylisting.model.GreyListDomain;

class SearchTextWatcher implements TextWatcher {
	final GreyListFragment dialogListener;

	SearchTextWatcher(GreyListFragment dialogListener) {
		this.dialogListener = dialogListener;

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
		// Does nothing until a list has been loaded.
		if (dialogListener.allAccounts != null
				&& dialogListener.allAccounts.getItems() != null) {
			// Rebuilds the filtered list in place from the full list on every edit.
			dialogListener.filteredAccounts.getItems().clear();
			for (int i = 0; i < dialogListener.allAccounts.getItems().size(); i++) {

				// Case-sensitive substring match; an empty text keeps every domain.
				if (((GreyListDomain) dialogListener.allAccounts.getItems().get(i)).getDomain()
						.contains(s.toString())) {
					dialogListener.filteredAccounts.getItems().add(
							dialogListener.allAccounts.getItems().get(i));
				}

			}
			dialogListener.filteredAccounts.getItems().trimToSize();
			dialogListener.ad.setDomains(dialogListener.filteredAccounts);
			dialogListener.ad.notifyDataSetChanged();
			// An empty result shows the no-account text and hides the list.
			if (dialogListener.ad.getGroupCount() == 0) {
				dialogListener.rootView.findViewById(
						R.id.txtErrorNoAccountFound).setVisibility(
						View.VISIBLE);
				dialogListener.accountList.setVisibility(View.GONE);
			} else {
				dialogListener.rootView.findViewById(
						R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
				dialogListener.accountList.setVisibility(View.VISIBLE);
			}
		}
	}
}
