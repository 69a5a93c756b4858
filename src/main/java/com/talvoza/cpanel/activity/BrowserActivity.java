/*
 * Displays the page named by the url extra in a zoomable WebView, and asks for the PIN again
 * whenever the activity resumes after a pause. onPause sets paused, and onResume then launches
 * PINActivityIntermediate for result with request code 2333. A result code of 1 for that request
 * clears the flag.
 */
package com.talvoza.cpanel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;

public class BrowserActivity extends Activity {

	final String screenName = "Browser Screen";
	Context context;
	boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_browser);
		// initialise variables
		context = this;
		// get url
		String url = getIntent().getStringExtra("url");

		// load site into webview
        final WebView mWebView = (WebView) findViewById(R.id.webView1);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Send Start Event
		CommonUtils.trackScreen(this, screenName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// onActivityResult runs before onResume, so clearing the flag here stops onResume from
		// reopening the PIN screen. Any other result leaves paused set, and the PIN screen is
		// shown again.
		if (requestCode == 2333 && resultCode == 1) {
			paused = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ask for the PIN again after the activity was paused
		if (paused) {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), PINActivityIntermediate.class);
			startActivityForResult(i, 2333);
		}
	}

	@Override
	public void onBackPressed() {
		setResult(1);
		super.onBackPressed();
	}
}
