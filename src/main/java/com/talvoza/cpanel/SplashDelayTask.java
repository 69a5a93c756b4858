/*
 * Runnable posted by Splash that opens the splash's next screen when it runs.
 */
package com.talvoza.cpanel;

class SplashDelayTask implements Runnable {
	final Splash splash;

	SplashDelayTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		splash.openNextScreen();
	}
}
