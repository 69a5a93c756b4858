/*
 * Filters the fragment's bandwidth records by the typed text. After every edit it rebuilds the
 * fragment's filtered record list from the full list and hands that list to the fragment's
 * adapter. It then shows either the list or the "no account found" label, depending on whether
 * anything matched. It reads and writes the fragment's fields directly, so those fields must be
 * set before the watcher fires.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class CurrentMonthFilterWatcher implements TextWatcher {
    final BandwidthListingFragment fragment;

    CurrentMonthFilterWatcher(BandwidthListingFragment fragment) {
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
        // Edits made before any data has loaded are ignored. filteredBandwidthData and its record
        // list must already exist, because they are cleared without a null check.
        if (fragment.bandwidthData != null && fragment.bandwidthData.getRecords() != null) {
            fragment.filteredBandwidthData.getRecords().clear();
            for (int i = 0; i < fragment.bandwidthData.getRecords().size(); i++) {
                // This is a case-sensitive substring match. An empty filter keeps every record,
                // and "Web" would not match a record named "webmail".
                if (fragment.bandwidthData.getRecords().get(i).getName().contains(s.toString())) {
                    fragment.filteredBandwidthData.getRecords().add(fragment.bandwidthData.getRecords().get(i));
                }
            }
            // Trimming is done after the list is rebuilt so the backing array matches the new
            // record count.
            fragment.filteredBandwidthData.getRecords().trimToSize();
            fragment.adapter.setData(fragment.filteredBandwidthData);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.adapter.getCount() == 0) {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
