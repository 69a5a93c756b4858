package com.talvoza.cpanel.common;

import android.content.SharedPreferences;

/**
 * Application-wide settings and the logged-in session, one static field per meaning.
 */
public class AppConfig {

	public static final String prefsName = "cpanel_prefs";
	public static SharedPreferences prefs;

	public static boolean isTablet;
	public static final boolean showPasswordEnabled = true;
	public static final boolean useMultiColumnGrid = true;

	// device information sent to the app's API
	public static String imei = "";
	public static String country = "";
	public static String deviceModel = "";

	// the logged-in cPanel account
	public static String username = "";
	public static String password = "";
	public static String domain = "";
	public static String ipAddress = "";
	public static String serverId = "";
	public static String mainDomain = "";
	public static String selectedAccountTitle, selectedAccountStatus;

	// login flags
	public static boolean savePassword;
	public static boolean passwordSaved;
	public static boolean hasSavedPassword;
	public static boolean passwordEntered;

	public static final String domainPrompt = "Select a domain";
}
