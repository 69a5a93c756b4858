package com.talvoza.cpanel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the market app, or on the store's web site without one.
 */
class RateAppClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final String appPackage;

	RateAppClickListener(Context context, String appPackage) {
		this.context = context;
		this.appPackage = appPackage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
		} catch (ActivityNotFoundException e) {
			// No market app installed: the store's web page opens instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
		}
		dialog.dismiss();
	}
}
