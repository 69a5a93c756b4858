/*
 * Runs on the UI thread when CSR creation finishes. For message 0 it shows a dialog titled with
 * the fragment's resultMessage. Close pops the fragment's back stack through
 * CsrCloseDialogListener, and Add More clears the form through CsrAddMoreDialogListener.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * The Class CsrSuccessHandler.
 *
 */
class CsrSuccessHandler extends Handler {
	
	/** The owner. */
	final CreateCsrFragment owner;
	
	/**
	 * Instantiates a new CSR success handler.
	 *
	 * @param outer {@link CreateCsrFragment}
	 */
	CsrSuccessHandler(CreateCsrFragment outer){
		owner = outer;
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is dismissed for every message, whatever its what value.
		owner.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setTitle(owner.resultMessage);
			builder.setNegativeButton("Close", new CsrCloseDialogListener(this));
			builder.setPositiveButton("Add More!!", new CsrAddMoreDialogListener(this));
			AlertDialog descriptionDialog = builder.create();
			descriptionDialog.show();
			// This is set as soon as the dialog is shown, whichever button the user later presses.
			owner.homeRefreshPending = true;
			break;
		default:
			break;
		}
	}

}
