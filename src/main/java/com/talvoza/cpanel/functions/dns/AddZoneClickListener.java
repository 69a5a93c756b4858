package com.talvoza.cpanel.functions.dns;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * AddZoneClickListener implements OnClickListener to launch the page for
 * creating a new DNS Zone line for the domain shown in the list layout, the domain
 * name is passed thru Bundle object into the zone edit fragment for handling.
 * 
 * 
 */
class AddZoneClickListener implements View.OnClickListener {
	final DnsZoneListFragment owner;
	
	AddZoneClickListener(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Unlike an item click, no "item" is passed, so the edit page gets only the domain.
	 */
	@Override
	public void onClick(View v) {
		// create a new bundle object
		Bundle args = new Bundle();
		
		// pass domain name to the zone edit fragment
		args.putString("domain", owner.domainName);
		
		// launch page for adding a new zone line
		Fragment editFragment = new DnsZoneEditFragment();
		editFragment.setArguments(args);
		FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
		// Animations are for enter, exit, pop enter (0 means none) and pop exit.
		transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
		transaction.add(R.id.content_frame, editFragment).addToBackStack(DnsZoneEditFragment.class.getCanonicalName());
		transaction.commit();
	}
};
