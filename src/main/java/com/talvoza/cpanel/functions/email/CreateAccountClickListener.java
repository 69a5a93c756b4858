/*
 * Opens the create-account screen by adding a new CreateEmailAccountFragment to the content frame
 * with slide animations, and puts it on the back stack so Back returns here.
 */
package com.talvoza.cpanel.functions.email;

import android.support.v4.app.Fragment;
import android.view.View;

import com.talvoza.cpanel.R;

class CreateAccountClickListener implements View.OnClickListener {

	CreateAccountClickListener(EmailAccountListFragment parent) {
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void onClick(View v) {
		final Fragment fragment = new CreateEmailAccountFragment();
		final android.support.v4.app.FragmentTransaction goLiveTransaction = owner.getFragmentManager().beginTransaction();
		// The pop-enter animation is 0, so no animation plays when this screen comes back into
		// view.
		goLiveTransaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);
		// Using add rather than replace keeps the list fragment in place underneath the new
		// screen.
		goLiveTransaction.add(R.id.content_frame, fragment).addToBackStack(
				CreateEmailAccountFragment.class.getCanonicalName());
		goLiveTransaction.commit();

	}

}
