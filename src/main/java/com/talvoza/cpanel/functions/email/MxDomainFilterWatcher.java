/*
 * Filters the domain list as the user types: after each edit it copies into filteredDomains every
 * domain from allDomains whose name contains the typed text, points the adapter at that subset and
 * toggles the no-account text and the list. Matching is a case-sensitive substring test, so an
 * empty filter matches every domain. Nothing happens until allDomains has been loaded, and
 * filteredDomains and domainAdapter must exist by then.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.MxDomainItem;

class MxDomainFilterWatcher implements TextWatcher {
    final EmailListingFragment owner;

    MxDomainFilterWatcher(EmailListingFragment fragment) {
        owner = fragment;
    }

    public void afterTextChanged(Editable s) {
        if (owner.allDomains != null && owner.allDomains.getItems() != null) {
            // The same filteredDomains object is cleared and refilled on each edit, so the adapter
            // keeps referring to one list.
            owner.filteredDomains.getItems().clear();
            for (int i = 0; i < owner.allDomains.getItems().size(); i++) {
                if (((MxDomainItem) owner.allDomains.getItems().get(i)).getDomain().contains(s.toString())) {
                    owner.filteredDomains.getItems().add(owner.allDomains.getItems().get(i));
                }
            }
            owner.filteredDomains.getItems().trimToSize();
            owner.domainAdapter.setItems(owner.filteredDomains);
            owner.domainAdapter.notifyDataSetChanged();
            if (owner.domainAdapter.getCount() == 0) {
                ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.GONE);

            }
            else {
                ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                owner.listView.setVisibility(View.VISIBLE);
            }
        }
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
