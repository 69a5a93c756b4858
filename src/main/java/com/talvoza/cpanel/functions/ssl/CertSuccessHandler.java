/*
 * Runs when certificate generation succeeds: it dismisses the progress dialog and, for message 0,
 * shows a dialog titled with fragment.resultMessage that offers Close and Add More!! buttons.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class CertSuccessHandler extends Handler {
	final CertificateCreateFragment	fragment;

	CertSuccessHandler( CertificateCreateFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage( Message msg )
	{

		// Dismissed for every message, whatever its what value.
		fragment.progressDialog.dismiss();

		switch( msg.what ) {
			case 0:

				// The title is resultMessage, which CertGenerateTask overwrites with the result
				// message.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder( fragment.context );

				// Setting Dialog Title
				alertDialog.setTitle( fragment.resultMessage );

				alertDialog.setNegativeButton( "Close", new CertCloseDialogListener( this ) );
				alertDialog.setPositiveButton( "Add More!!", new CertAddMoreDialogListener( this ) );

				// Showing Alert Message
				alertDialog.create().show();

				fragment.refreshPending = true;

				break;
		}
	}
}
