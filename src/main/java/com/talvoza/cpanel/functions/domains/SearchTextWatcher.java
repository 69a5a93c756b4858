/*
 * Filters the forwarder list as the search text changes. After each edit it rebuilds
 * fragment.filteredAccounts from fragment.accounts, points the adapter at the result, and switches
 * between the list and the no-result message. Only afterTextChanged does any work.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class SearchTextWatcher implements TextWatcher {

    final ForwarderListingFragment fragment;

    SearchTextWatcher(ForwarderListingFragment fragment) {
        this.fragment = fragment;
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

        // Nothing happens until a listing has loaded. filteredAccounts must already exist, because
        // its list is cleared in place rather than replaced.
        if (fragment.accounts != null
                && fragment.accounts.getForwarders() != null) {
            fragment.filteredAccounts.getForwarders().clear();

            for (int i = 0; i < fragment.accounts.getForwarders().size(); i++) {
                if (fragment.isDomainListing) {
                    if (fragment.accounts.getForwarders().get(i).getDest()
                            .contains(s.toString())
                            || fragment.accounts.getForwarders().get(i)
                            .getForward().contains(s.toString())) {
                        fragment.filteredAccounts.getForwarders().add(
                                fragment.accounts.getForwarders().get(i));
                    }
                } else {

                    // Email forwarders are matched on the html_ fields, the same ones used for
                    // their labels and delete paths.
                    if (fragment.accounts.getForwarders().get(i).getHtml_dest()
                            .contains(s.toString())
                            || fragment.accounts.getForwarders().get(i)
                            .getHtml_forward().contains(s.toString())) {
                        fragment.filteredAccounts.getForwarders().add(
                                fragment.accounts.getForwarders().get(i));
                    }
                }
            }

            fragment.filteredAccounts.getForwarders().trimToSize();
            // From here on the adapter shows the filtered list, which the swipe menu also uses to
            // look up positions while it has entries.
            fragment.adapter.setForwarders(fragment.filteredAccounts);
            fragment.adapter.notifyDataSetChanged();
            // Only the list and the message are toggled here; the filter box stays visible so the
            // search can be changed.
            if (fragment.adapter.getCount() == 0) {
                ((TextView) fragment.rootView
                        .findViewById(R.id.txtErrorNoAccountFound))
                        .setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                ((TextView) fragment.rootView
                        .findViewById(R.id.txtErrorNoAccountFound))
                        .setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }

    }

}
