/*
 * Opens the detail screen for a tapped row. The item comes from the filtered list when it has
 * entries and from the full list otherwise. It is passed as a Serializable under "item" and shown
 * in an AddOnDomainDetailFragment added over content_frame, with a back-stack entry named after
 * its class.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class AddonDomainItemClickListener implements AdapterView.OnItemClickListener {

	final AddonDomainListFragment owner;

	AddonDomainItemClickListener(AddonDomainListFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Bundle b = new Bundle();

		
		if((owner.filteredList.getDomains() != null) && (owner.filteredList.getDomains().size() > 0)) {
		// The cast throws ClassCastException if the stored item does not implement Serializable.
		b.putSerializable("item", (Serializable) owner.filteredList.getDomains().get(position));
		} else {
			b.putSerializable("item", (Serializable) owner.addonList.getDomains().get(position));
		}
		Fragment frag = new AddOnDomainDetailFragment();
		frag.setArguments(b);
		FragmentTransaction fragmentTransaction = owner.getFragmentManager().beginTransaction();
	    fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
	    fragmentTransaction.add(R.id.content_frame, frag).addToBackStack(AddOnDomainDetailFragment.class.getCanonicalName());
	    fragmentTransaction.commit();
	}

}
