/*
 * Filters the mailing lists as the user types. After each edit it rebuilds filteredList from
 * accountList, keeping the items whose list name contains the typed text, and gives the result to
 * the adapter. The fragment attaches this watcher in onResume and removes it in onPause.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.MailingItem;

class FilterTextWatcher implements TextWatcher {
	final MailingListFragment fragment;

	FilterTextWatcher(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
	}

	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	public void afterTextChanged(Editable editable) {
		// Before the first successful load sets accountList, edits are ignored.
		if (this.fragment.accountList != null
				&& this.fragment.accountList.getItems() != null) {
			this.fragment.filteredList.getItems().clear();
			for (int i = 0; i < this.fragment.accountList.getItems().size(); i++) {
				// The contains test is case-sensitive, and empty text matches every item, so
				// clearing the field puts every list back into filteredList.
				if (((MailingItem) this.fragment.accountList.getItems().get(i))
						.getList().contains(editable.toString())) {
					this.fragment.filteredList.getItems().add(
							this.fragment.accountList.getItems().get(i));
				}
			}
			this.fragment.filteredList.getItems().trimToSize();
			this.fragment.adapter.setItems(this.fragment.filteredList);
			this.fragment.adapter.notifyDataSetChanged();
			// Either the list or the "no account found"
			// text is shown, never both.
			if (this.fragment.adapter.getCount() == 0) {
				((TextView) this.fragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				this.fragment.listView.setVisibility(View.GONE);
			} else {
				((TextView) this.fragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.GONE);
				this.fragment.listView.setVisibility(View.VISIBLE);
			}
		}
	}
}
