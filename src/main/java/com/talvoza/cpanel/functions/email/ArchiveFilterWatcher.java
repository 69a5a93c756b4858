/*
 * Filters the archive list as the user types: after each edit it rebuilds
 * listFragment.filteredItems from allItems, keeping items whose domain contains the typed text,
 * then points the adapter at the result and switches between the list and the no-match message.
 * The other two TextWatcher callbacks do nothing.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.ArchiveMailingItem;

class ArchiveFilterWatcher implements TextWatcher {
    final ArchiveMailListFragment listFragment;
	ArchiveFilterWatcher(ArchiveMailListFragment listFragment) {
        this.listFragment = listFragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		return;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		return;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Nothing has been loaded yet, so the list is left as it is.
		if ( this.listFragment.allItems == null || this.listFragment.allItems.getItems() == null )  {
			return;
		}
		this.listFragment.filteredItems.getItems().clear();
		ArchiveMailingItem item;
		for (int i = 0; i < this.listFragment.allItems.getItems().size(); i++) {
			item = (ArchiveMailingItem) this.listFragment.allItems.getItems().get(i);
			// A case-sensitive substring test: typing "mail" keeps "mail.site.net" but not
			// "Mail.site.net", and empty text keeps every item.
			if (item.getDomain().contains(s.toString())) {
				this.listFragment.filteredItems.getItems().add(this.listFragment.allItems.getItems().get(i));
			}	
		}
		this.listFragment.filteredItems.getItems().trimToSize();
		this.listFragment.adapter.setItems(this.listFragment.filteredItems);
		this.listFragment.adapter.notifyDataSetChanged();
        // With no matches the message is shown and the list hidden, and the reverse when anything
        // matches.
        if (this.listFragment.adapter.getCount() == 0) ((TextView)this.listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
        else ((TextView)this.listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
        if (this.listFragment.adapter.getCount() == 0) this.listFragment.listView.setVisibility(View.GONE);
        else this.listFragment.listView.setVisibility(View.VISIBLE);
	}

}
