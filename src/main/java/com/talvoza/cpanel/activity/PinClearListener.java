/*
 * Handles a dialog button by wiping the local database through DatabaseHelper.deleteAll, resetting
 * the isCrypt preference, then restarting at Splash and finishing the PIN activity.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvoza.cpanel.Splash;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.DatabaseHelper;

class PinClearListener implements DialogInterface.OnClickListener {
	final PINActivity activity;

	PinClearListener(PINActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The button index is not checked, so any button bound to this listener performs the wipe.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatabaseHelper db = new DatabaseHelper(activity);
		db.open();
		db.deleteAll();
		db.close();
		// commit writes synchronously, so the preference is reset before Splash starts.
		SharedPreferences.Editor editor = AppConfig.prefs.edit();
		editor.putString("isCrypt", "");
		editor.commit();
		Intent myIntent = new Intent();
		myIntent.setClass(activity.context, Splash.class);
		activity.startActivity(myIntent);
		activity.finish();
	}
}
