package com.talvoza.cpanel.functions.dns;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.EmailAccountDetailFragment;

import java.io.Serializable;

/**
 * DomainItemClickListener implements listener for MX Domain items when user clicks item
 * in the list and then redirects user to the DNS zone listing of the chosen domain
 * 
 */
class DomainItemClickListener implements AdapterView.OnItemClickListener {
	final MxDomainListFragment owner;
	
	/**
	 * Keeps the fragment whose adapter and model supply the clicked domain.
	 */
	DomainItemClickListener(MxDomainListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * The position indexes the filtered list whenever it holds at least one entry, and otherwise
	 * the full model list. Either list must be in the same order as the rows shown, or a different
	 * domain is passed on.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle args = new Bundle();
		
		// take the item from the filtered list if it has been filled
		if ( owner.filteredDomains != null && owner.filteredDomains.getDomains() != null && owner.filteredDomains.getDomains().size() > 0 ) {
			// pass selected records to the next fragment
			args.putSerializable("item", (Serializable) owner.filteredDomains.getDomains().get(position));
		} else {
			// pass selected records to the next fragment
			args.putSerializable("item", (Serializable) owner.allDomains.getDomains().get(position));
		}
		
		// launch page for listing the DNS zones of the selected domain
		Fragment zonesFragment = new DnsZoneListFragment();
		// The domain travels under the key "item", which DnsZoneListFragment reads back with
		// getSerializable("item"). Renaming the key on one side breaks the other.
		zonesFragment.setArguments(args);
		FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
		// Animations are for enter, exit, pop enter and pop exit, in that order. The 0 leaves the
		// pop-enter transition without animation.
		transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
		transaction.add(R.id.content_frame, zonesFragment).addToBackStack(EmailAccountDetailFragment.class.getCanonicalName());
		transaction.commit();
	}
};
