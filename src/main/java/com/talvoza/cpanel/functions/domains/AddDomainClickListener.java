/*
 * Opens the add-parked-domain screen: a click creates a ParkDomainFragment and adds it to
 * R.id.content_frame in a single fragment transaction.
 */
package com.talvoza.cpanel.functions.domains;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddDomainClickListener implements View.OnClickListener {
	final ParkDomainListFragment fragment;

	AddDomainClickListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onClick(View v) {
		Fragment openFragment = new ParkDomainFragment();
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
		// add leaves the listing in the container underneath the form. The back stack entry lets
		// Back pop the form off again, and when it is popped the listing reappears with no
		// animation (the 0).
		transaction.add(R.id.content_frame, openFragment).addToBackStack(openFragment.getClass().getCanonicalName());
		transaction.commit();
	}
}
