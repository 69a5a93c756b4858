/*
 * Filters the domain list as the user types. After each edit it rebuilds filteredDomains from the
 * full domainList, points the adapter at it, and switches between the list and a no-results
 * message. domainList itself is never changed, so clearing the text brings every domain back.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class DomainFilterWatcher implements TextWatcher {
    final ModSecurityFragment fragment;

    DomainFilterWatcher(ModSecurityFragment modSecurityFragment) {
        fragment = modSecurityFragment;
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
        // Nothing happens until a domain load has filled domainList.
        if (fragment.domainList != null && fragment.domainList.getDomains() != null) {
            fragment.filteredDomains.getDomains().clear();

            for (int i = 0; i < fragment.domainList.getDomains().size(); i ++) {
                // The match is a case-sensitive substring test; an empty filter matches every
                // domain.
                if (fragment.domainList.getDomains().get(i).getDomain().contains(s.toString())) {
                    fragment.filteredDomains.getDomains().add(fragment.domainList.getDomains().get(i));
                }
            }

            fragment.filteredDomains.getDomains().trimToSize();
            // From here on the adapter shows only the matches, until a reload builds a new adapter
            // over domainList.
            fragment.adapter.setList(fragment.filteredDomains);

            fragment.adapter.notifyDataSetChanged();

            // An empty result hides the list and shows the no-results text instead.
            if (fragment.adapter.getGroupCount() == 0) {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
