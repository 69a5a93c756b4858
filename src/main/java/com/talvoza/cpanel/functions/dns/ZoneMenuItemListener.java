package com.talvoza.cpanel.functions.dns;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.model.DNSZone;

/**
 * ZoneMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener
 * listener to capture events that happen in the swipe menu of each item of DNS,
 * the actual implementation is to launch a confirming dialog when the user clicks
 * a Delete button.
 *
 */
class ZoneMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
	final DnsZoneListFragment owner;
	
	ZoneMenuItemListener(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Index 0 is the delete item, and other indexes are ignored. The position maps to
	 * filteredZones while it has entries, and to allZones otherwise.
	 */
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			final DNSZone zone;
			AlertDialog.Builder builder;
			
			// check if list is filtered or not
			if( owner.filteredZones.getZones() != null && owner.filteredZones.getZones().size() > 0) {
				zone = (DNSZone) owner.filteredZones.getZones().get(position);
			} else {
				zone = (DNSZone) owner.allZones.getZones().get(position);
			}
			
			// show confirming dialog for item deletion
			builder = new AlertDialog.Builder(owner.context);
			builder.setTitle(R.string.are_you_sure_);
			builder.setMessage(owner.getString(R.string.delete_dns_zone_line) + " '" + zone.getName() + "'");
			// The zone is fixed before the dialog opens, so the dialog names and deletes the same
			// entry.
			builder.setPositiveButton(R.string.yes, new ZoneDeleteListener(this, zone));
			builder.setNegativeButton(R.string.no, new DismissClickListener(this));
			builder.create().show();
			break;
		}
	}
};
