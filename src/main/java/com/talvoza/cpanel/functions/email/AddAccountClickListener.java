/*
 * Opens CreateEmailAccountFragment over the mailing list screen when the add button is tapped.
 */
package com.talvoza.cpanel.functions.email;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddAccountClickListener implements View.OnClickListener {
	final MailingListFragment fragment;

	AddAccountClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		CreateEmailAccountFragment fragment = new CreateEmailAccountFragment();
		FragmentTransaction transaction = this.fragment.getFragmentManager()
				.beginTransaction();
		transaction
				.setCustomAnimations(R.animator.enter_from_right,
						R.animator.exit_to_left, 0,
						R.animator.exit_to_right);
		// Using add keeps the list fragment underneath, and the back-stack entry lets Back remove
		// the new fragment with the exit_to_right animation and no animation for the returning
		// list.
		transaction.add(R.id.content_frame, fragment).addToBackStack(
				CreateEmailAccountFragment.class.getCanonicalName());
		transaction.commit();
	}
}
