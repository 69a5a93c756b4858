/*
 * Button click listener that reloads the DNS zone list by calling the owning fragment's loadZones,
 * ignoring which view was clicked.
 */
package com.talvoza.cpanel.functions.dns;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DnsZoneListFragment owner;

    ReloadClickListener(DnsZoneListFragment dnsZoneListFragment) {
        owner = dnsZoneListFragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadZones();
    }
}
