/*
 * Applies the select-all check box state to every zone: it sets each zone's flag in the adapter,
 * redraws the rows, then has the fragment refresh its selection state.
 */
package com.talvoza.cpanel.functions.dns;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final DnsZoneListFragment owner;

    SelectAllClickListener(DnsZoneListFragment dnsZoneListFragment) {
        owner = dnsZoneListFragment;
    }

    @Override
    public void onClick(View v) {
        owner.zoneAdapter.setAllSelected(owner.selectAllBox.isChecked());
        owner.zoneAdapter.notifyDataSetChanged();
        owner.updateSelectionState();
    }
}
