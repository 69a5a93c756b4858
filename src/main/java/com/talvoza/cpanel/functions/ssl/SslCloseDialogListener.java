package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

/**
 * The Class SslCloseDialogListener.
 *
 */
class SslCloseDialogListener implements DialogInterface.OnClickListener {
	
	/** The owner. */
	final SslAddDialogHandler owner;
	
	/**
	 * Instantiates a new ssl close dialog listener.
	 *
	 * @param outer {@link SslAddDialogHandler}
	 */
	SslCloseDialogListener(SslAddDialogHandler outer){
		owner = outer;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reaches the fragment through the handler's owner reference and pops that fragment's back
		// stack.
		owner.owner.getFragmentManager().popBackStack();
	}

}
