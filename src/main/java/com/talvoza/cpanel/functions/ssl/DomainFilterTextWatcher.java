/*
 * Narrows the domain list as the user types. After each edit it rebuilds the owner's
 * filteredDomains from allDomains, points the shared adapter at the result, and swaps between the
 * list and the no-results text based on the adapter count.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.model.DNSZoneDomainItem;

class DomainFilterTextWatcher implements TextWatcher {

    final DomainListingFragment owner;

    DomainFilterTextWatcher(DomainListingFragment owner) {
        this.owner = owner;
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
        // allDomains stays null until the four domain loads have finished, so typing has no effect
        // before then.
        if (owner.allDomains == null || owner.allDomains.getDomains() == null) {
            return;
        }
        owner.filteredDomains.getDomains().clear();
        for (int i = 0; i < owner.allDomains.getDomains().size(); i++) {
            // Matching is a case-sensitive substring test, and an empty filter matches every
            // domain. For example, "ex" keeps "example.com" but not "Example.org".
            if (((DNSZoneDomainItem) owner.allDomains.getDomains().get(i)).getDomain().contains(s.toString())) {
                owner.filteredDomains.getDomains().add(owner.allDomains.getDomains().get(i));
            }
        }
        owner.filteredDomains.getDomains().trimToSize();
        owner.adapter.setDomains(owner.filteredDomains);
        owner.adapter.notifyDataSetChanged();
        // Only the list view and the no-results text are toggled here; the flipper child and the
        // filter holder stay as they are.
        if (owner.adapter.getCount() == 0) {
            ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound))
                    .setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
        } else {
            ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound))
                    .setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
        }
    }
}
