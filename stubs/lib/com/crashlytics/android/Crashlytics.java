/* Stand-in for the Crashlytics crash reporter (a hosted service, not rebuilt): no effect. */
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {
	public static void start(Context context) {
	}
}
