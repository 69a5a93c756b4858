/*
 * Opens the addon domain creation screen: a click adds a new AddOnDomainCreateFragment into
 * content_frame and puts it on the back stack under its class name, so pressing back removes it.
 */
package com.talvoza.cpanel.functions.domains;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddonAddDomainClickListener implements View.OnClickListener {
	final AddonDomainListFragment owner;

	AddonAddDomainClickListener(AddonDomainListFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		AddOnDomainCreateFragment frag = new AddOnDomainCreateFragment();
		FragmentTransaction fragmentTransaction = owner.getFragmentManager().beginTransaction();
	    // The pop-enter animation is 0, so the screen underneath comes back without animation.
	    fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
	    fragmentTransaction.add(R.id.content_frame, frag).addToBackStack(AddOnDomainCreateFragment.class.getCanonicalName());
	    fragmentTransaction.commit();
	}

}
