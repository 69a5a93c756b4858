package com.talvoza.cpanel.functions.ssl;

import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Opens KeyGenerateFragment in the content frame, using the same animator resources as the detail
 * screen.
 */
class KeyAddClickListener implements View.OnClickListener {
	final KeyListFragment	holder;

	KeyAddClickListener( KeyListFragment holder ) {
		this.holder = holder;
	}

	@Override
	public void onClick( View v )
	{
		// Open the key generation screen
		KeyGenerateFragment keyGenearateFragment = new KeyGenerateFragment();

		android.support.v4.app.an transaction = holder.getFragmentManager().a();
		transaction.a( R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right );
		transaction.a( R.id.content_frame, keyGenearateFragment ).a( KeyGenerateFragment.class.getCanonicalName() );

		// Commit the transaction
		transaction.a();
	}
}
