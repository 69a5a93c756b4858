package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

/**
 * The Class CsrCloseDialogListener.
 *
 */
class CsrCloseDialogListener implements DialogInterface.OnClickListener {
	
	/** The owner. */
	final CsrSuccessHandler owner;
	
	/**
	 * Instantiates a new CSR close dialog listener.
	 *
	 * @param outer {@link CsrSuccessHandler}
	 */
	CsrCloseDialogListener(CsrSuccessHandler outer){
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
