/* Stand-in for Google Analytics (a hosted service, not rebuilt): sends nothing. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void setScreenName(String name) {
	}

	public void send(Map<String, String> hit) {
	}
}
