package com.talvoza.cpanel.functions.ssl;

import android.view.View;

/**
 * The Class GeneratePasswordClickListener.
 *
 */
class GeneratePasswordClickListener implements View.OnClickListener {
	
	/** The owner. */
	final CreateCsrFragment owner;
	
	/**
	 * Instantiates a new generate password click listener.
	 *
	 * @param outer {@link CreateCsrFragment}
	 */
	GeneratePasswordClickListener(CreateCsrFragment outer){
		// The listener keeps only the fragment reference and has no state of its own.
		owner = outer;
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Forwards the tapped view to the owning fragment's generatePassword, so one listener can
		// serve several buttons.
		owner.generatePassword(v);
	}

}
