package com.talvoza.cpanel.functions.dns;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

/**
 * ZoneItemClickListener implements OnItemClickListener listener for DNS Zone items
 * when user clicks item in the list and then redirects user to view detailed DNS
 * Zone information model
 * 
 *
 */
class ZoneItemClickListener implements AdapterView.OnItemClickListener {
	final DnsZoneListFragment owner;
	
	ZoneItemClickListener(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Positions refer to filteredZones while it has entries, and to allZones otherwise, which must
	 * then be loaded.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// create a new bundle object
		Bundle args = new Bundle();

		if (owner.filteredZones.getZones() != null && owner.filteredZones.getZones().size() > 0) {
			// pass selected records to the next fragment
			args.putSerializable("item", (Serializable) owner.filteredZones.getZones().get(position));
		} else {
			// pass selected records to the next fragment
			args.putSerializable("item", (Serializable) owner.allZones.getZones().get(position));
		}
		
		// pass domain name to the next fragment
		args.putString("domain", owner.domainName);
		
		// launch page for showing detailed zone information
		Fragment editFragment = new DnsZoneEditFragment();
		// The edit page opened here receives both "item" and "domain". AddZoneClickListener
		// passes only "domain".
		editFragment.setArguments(args);
		FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
		// Animations are for enter, exit, pop enter (0 means none) and pop exit.
		transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
		transaction.add(R.id.content_frame, editFragment).addToBackStack(DnsZoneEditFragment.class.getCanonicalName());
		transaction.commit();
	}
};
