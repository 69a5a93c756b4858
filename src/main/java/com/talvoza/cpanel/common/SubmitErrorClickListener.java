/*
 * Submit handler for showErrorDialog. It composes the same four-line report as the email listener
 * and opens a chooser for a plain-text ACTION_SEND intent through the stored activity, then
 * notifies the handler. Exceptions while building or starting the intent are caught and dropped,
 * so the handler step still runs.
 */
package com.talvoza.cpanel.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.talvoza.cpanel.util.ServiceResponse;

final class SubmitErrorClickListener implements
		DialogInterface.OnClickListener {
	final Activity activity;
	final String screenName;
	final Handler handler;
	final ServiceResponse response;
	SubmitErrorClickListener(final String screenName,	final ServiceResponse response, Activity activity, Handler handler) {
		this.screenName = screenName;
		this.response = response;
		this.activity=activity;
		this.handler = handler;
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
		   activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (Exception e) {
			
		}
		// Runs after the chooser attempt whether or not it succeeded; the message carries what 0,
		// the same value the Cancel listener sends, and a null handler is skipped.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}	
	}

}
