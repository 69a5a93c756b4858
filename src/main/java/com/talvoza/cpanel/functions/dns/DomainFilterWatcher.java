package com.talvoza.cpanel.functions.dns;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.model.DNSZoneDomainItem;

/**
 * DomainFilterWatcher implements TextWatcher interface to do a filtering task
 * of an inputted search string written in the search text field.
 *
 */
class DomainFilterWatcher implements TextWatcher {
	final MxDomainListFragment owner;
	
	DomainFilterWatcher(MxDomainListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/**
	 * Matching is a case-sensitive substring test on the domain name. An empty text matches every
	 * domain, so clearing the field restores the full list. Before the model is loaded, typing
	 * does nothing, but once it is loaded filteredDomains must already exist.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// re-fill the filtered adapter
		if( owner.allDomains != null && owner.allDomains.getDomains() != null ) {
			// The filtered list is rebuilt from scratch on each change, so earlier matches never
			// pile up.
			owner.filteredDomains.getDomains().clear();
			
			for(int i=0; i<owner.allDomains.getDomains().size(); i++) {
				// Assumes every model entry is a DNSZoneDomainItem.
				if( ((DNSZoneDomainItem) owner.allDomains.getDomains().get(i)).getDomain().contains(s.toString()) ) {
					owner.filteredDomains.getDomains().add(owner.allDomains.getDomains().get(i));
				}
			}
			
			owner.filteredDomains.getDomains().trimToSize();
			owner.adapter.setDomains(owner.filteredDomains);
			owner.adapter.notifyDataSetChanged();
			
			// check if the adapter is empty
			if( owner.adapter.getCount() == 0 ) {
				// switch for no result page
				((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
			} else {
				// switch for filtered list page
				((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
				owner.listView.setVisibility(View.VISIBLE);
			}
		}
	}
};
