/*
 * Filters the addon domain list as the user types. After each edit it rebuilds filteredList from
 * addonList, keeping domains whose name contains the typed text. It then points the adapter at
 * filteredList and either shows the list or the "no account found" message. Only afterTextChanged
 * does any work.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.domains.model.AddOnDomain;

class DomainFilterWatcher implements TextWatcher {
    final AddonDomainListFragment outer;

    DomainFilterWatcher(AddonDomainListFragment domainListFragment) {
        outer = domainListFragment;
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

        int i = 0;
        // Does nothing until a list has been loaded. filteredList and its domain collection must
        // already exist, because they are cleared and refilled in place.
        if (outer.addonList != null && outer.addonList.getDomains()
                != null) {
            outer.filteredList.getDomains().clear();
            for (i = 0; i < outer.addonList.getDomains().size(); i++) {
                // The match is a case-sensitive substring test: "shop" keeps "myshop.com" but not
                // "Shop.com". An empty filter keeps every domain.
                if (((AddOnDomain)outer.addonList.getDomains().get(i)).getDomain().contains(
                        s.toString())) {
                    outer.filteredList.getDomains().add(outer.addonList.getDomains().get(i));
                }
            }

            outer.filteredList.getDomains().trimToSize();
            // The adapter now shows filteredList; DomainListHandler later builds a new adapter
            // over the full addonList.
            outer.adapter.setDomains(outer.filteredList);
            outer.adapter.notifyDataSetChanged();

            if (outer.adapter.getCount() == 0) {
                TextView error = (TextView) outer.rootView.findViewById(R.id.txtErrorNoAccountFound);
                error.setVisibility(View.VISIBLE);
                outer.listView.setVisibility(View.GONE);

            } else {
                TextView error = (TextView) outer.rootView.findViewById(R.id.txtErrorNoAccountFound);
                error.setVisibility(View.GONE);
                outer.listView.setVisibility(View.VISIBLE);


            }
        }
    }

}
