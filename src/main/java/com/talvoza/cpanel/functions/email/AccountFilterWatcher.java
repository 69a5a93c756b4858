/*
 * Narrows the auto responder list to accounts whose email contains the typed text, and shows a "no
 * account found" message instead of the list when nothing matches. The owning fragment's account
 * loaders, adapter and views are shared directly.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondAcct;

class AccountFilterWatcher implements TextWatcher {

	final AutoResponderListFragment listFragment;
	
	AccountFilterWatcher(AutoResponderListFragment newParent) 
    {
		listFragment=newParent;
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
		// Nothing happens until the list has been loaded. Typing before the first load finishes
		// leaves the view unchanged.
		if (listFragment.allAccounts != null && listFragment.allAccounts.getItems() != null) {
			listFragment.filteredAccounts.getItems().clear();
			for (int index = 0; index < listFragment.allAccounts.getItems().size(); index++) {
				// The match is a case-sensitive substring test. An empty filter matches every
				// account, so clearing the field restores the full list.
				if (((EmailAutoRespondAcct) listFragment.allAccounts.getItems().get(index)).getEmail().contains(s.toString())) {
					listFragment.filteredAccounts.getItems()
							.add(listFragment.allAccounts.getItems().get(index));
				}
			}
			listFragment.filteredAccounts.getItems().trimToSize();
			listFragment.adapter.setItems(listFragment.filteredAccounts);
			listFragment.adapter.notifyDataSetChanged();
			// The count is read after setItems, so it reflects this filter pass.
			if (listFragment.adapter.getCount() == 0)
			{
				((TextView) listFragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				listFragment.listView.setVisibility(View.GONE);
			}
			else
			{
				((TextView) listFragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.GONE);	
				listFragment.listView.setVisibility(View.VISIBLE);
			}
		}
	}
}
