package com.talvoza.cpanel.functions.domains;

import android.support.v4.app.Fragment;
import android.support.v4.app.an;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Opens a new ParkDomainFragment over the listing in content_frame. The fragment's canonical class
 * name is passed to the transaction.
 */
class AddDomainClickListener implements View.OnClickListener {
	final ParkDomainListFragment fragment;

	AddDomainClickListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onClick(View v) {
		Fragment openFragment = new ParkDomainFragment();
		an transaction = fragment.getFragmentManager().a();
		transaction.a(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
		transaction.a(R.id.content_frame, openFragment).a(openFragment.getClass().getCanonicalName());
		transaction.a();
	}
}
