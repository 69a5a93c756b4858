/*
 * Handles the Submit button of the dialog from buildErrorDialog. On click it composes a four-line
 * report of screen name, status code, content and status message from the stored response. It then
 * starts a chooser for a plain-text ACTION_SEND intent with a fixed recipient and subject and that
 * report as body. Any exception thrown while building or starting the intent is caught and
 * dropped, so the click never propagates an error.
 */
package com.talvoza.cpanel.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvoza.cpanel.util.ServiceResponse;

final class EmailErrorClickListener implements
		DialogInterface.OnClickListener {

	final String screenName;
	final ServiceResponse response;
	final Context cntx;
	EmailErrorClickListener(final String screenName,	final ServiceResponse response, Context activity) {
		this.screenName = screenName;
		this.response = response;
		this.cntx=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuilder emailMessage = new StringBuilder();
		emailMessage.append("Screen Name: " + screenName);
		emailMessage.append("\nError Code: " +response.getStatusCode());
		emailMessage.append("\nError Message: " +response.getContent());
		emailMessage.append("\nSystem Message: " +response.getStatusMessage());
		try {
		   Intent emailIntent = new Intent(Intent.ACTION_SEND);

		   emailIntent.setType("text/plain");

		   // Set the address(es) to send to.
		   emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		   // Add a subject header
		   emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "User Error Report");
		   // Add the message you'd like to submit
		   emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMessage.toString());
		   // Start the chooser Activity
		   cntx.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (Exception e) {
			
		}
	}

}
