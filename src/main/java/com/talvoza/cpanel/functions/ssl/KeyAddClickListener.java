/*
 * Opens the key generation screen when the add icon is clicked, adding a new KeyGenerateFragment
 * over the content frame.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

import com.talvoza.cpanel.R;

class KeyAddClickListener implements View.OnClickListener {
	final KeyListFragment	holder;

	KeyAddClickListener( KeyListFragment holder ) {
		this.holder = holder;
	}

	@Override
	public void onClick( View v )
	{
		// Open the key generation screen
		KeyGenerateFragment keyGenerateFragment = new KeyGenerateFragment();

		android.support.v4.app.FragmentTransaction transaction = holder.getFragmentManager().beginTransaction();
		// The zero leaves the pop-enter animation unset, while the other three slots get enter,
		// exit and pop-exit animations.
		transaction.setCustomAnimations( R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right );
		// add rather than replace keeps the list fragment underneath; the back stack entry, named
		// by class, lets Back remove the new screen.
		transaction.add( R.id.content_frame, keyGenerateFragment ).addToBackStack( KeyGenerateFragment.class.getCanonicalName() );

		// Commit the transaction
		transaction.commit();
	}
}
