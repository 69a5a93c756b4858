/*
 * Dialog button listener that deletes a single zone record: on click it passes the zone captured
 * at construction to the fragment reached through the menu listener's owner.
 */
package com.talvoza.cpanel.functions.dns;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.dns.model.DNSZone;

class ZoneDeleteListener implements DialogInterface.OnClickListener {
    final ZoneMenuItemListener parent;
    final DNSZone              zone;

    ZoneDeleteListener(ZoneMenuItemListener menuListener, DNSZone zoneToDelete) {
        parent = menuListener;
        zone = zoneToDelete;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.owner.deleteZone(zone);
    }
}
