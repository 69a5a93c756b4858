/*
 * Refilters the subdomain list after each edit of the filter text, keeping the entries whose
 * domain contains the typed text, and points the adapter at the filtered copy. It then shows
 * either the list or the no-accounts text, depending on whether any row matched.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.domains.model.SubDomain;

class SubdomainFilterWatcher implements TextWatcher {

    final SubDomainListFragment fragment;

    SubdomainFilterWatcher(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before the first load there is nothing to filter, so edits are ignored.
        if (this.fragment.subDomainList == null || this.fragment.subDomainList.getSubDomains() == null) {
            return;
        }
        // filteredList must already exist; it is reused and its contents are rebuilt from scratch
        // on each edit.
        this.fragment.filteredList.getSubDomains().clear();
        for (int i = 0; i < this.fragment.subDomainList.getSubDomains().size(); i++) {
            // Matching is a case-sensitive substring test, and an empty filter matches every
            // domain because every string contains "".
            if (((SubDomain) this.fragment.subDomainList.getSubDomains().get(i)).getDomain()
                    .contains(s.toString())) {
                this.fragment.filteredList.getSubDomains().add(this.fragment.subDomainList.getSubDomains().get(i));
            }
        }
        // trimToSize only shrinks the backing storage; the contents stay the same.
        this.fragment.filteredList.getSubDomains().trimToSize();
        this.fragment.adapter.setSubDomains(this.fragment.filteredList);
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.adapter.getCount() == 0) {
            ((TextView) this.fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                    .setVisibility(View.VISIBLE);
            this.fragment.listView.setVisibility(View.GONE);
        } else {
            ((TextView) this.fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                    .setVisibility(View.GONE);
            this.fragment.listView.setVisibility(View.VISIBLE);
        }
    }
}
