/*
 * Opens the create-responder screen by adding a new AutoResponderCreateFragment to content_frame
 * with slide animations and pushing the transaction on the back stack, so Back returns to this
 * list. Because the fragment is added rather than replaced, the list fragment stays beneath it.
 */
package com.talvoza.cpanel.functions.email;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class OpenAddResponderListener implements View.OnClickListener {

	final AutoResponderListFragment owner;

	OpenAddResponderListener(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void onClick(View v) {
		// -- open create auto responder
		AutoResponderCreateFragment fragment = new AutoResponderCreateFragment();
		FragmentTransaction fragmentTransaction = owner.getFragmentManager()
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);
		fragmentTransaction.add(R.id.content_frame, fragment).addToBackStack(
				CreateEmailAccountFragment.class.getCanonicalName());
		fragmentTransaction.commit();
	}
}
