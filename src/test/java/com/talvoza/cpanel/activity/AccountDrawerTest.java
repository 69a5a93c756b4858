package com.talvoza.cpanel.activity;

import static com.talvoza.cpanel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.Crypto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The side drawer of the account list: settings, rate, share, import, export, external links. */
public class AccountDrawerTest extends AccountScreens {

	@Test
	public void settingsChangeThePinSoTheNewOneWorksAndTheOldFails() {
		openList();
		drawer(0);
		SettingActivity settings = TestSupport.next(slide, SettingActivity.class);
		TestSupport.type(settings, R.id.edAddPin, "9876");
		TestSupport.type(settings, R.id.edAddPinConfirm, "9876");
		TestSupport.click(settings, R.id.btn);
		assertEquals(settings.getString(R.string.pin_updated_successfully_), toast());

		PINActivityIntermediate pin = Robolectric.buildActivity(PINActivityIntermediate.class).setup().get();
		TestSupport.type(pin, R.id.edPin, "1234");
		TestSupport.click(pin, R.id.btn);
		assertEquals("Invalid PIN. Please try again.", toast());
		assertFalse(pin.isFinishing());
		TestSupport.type(pin, R.id.edPin, "9876");
		TestSupport.click(pin, R.id.btn);
		assertTrue(pin.isFinishing());
		assertEquals(1, shadowOf(pin).getResultCode());
	}

	@Test
	public void rateStartsTheMarket() {
		openList();
		drawer(1);
		press(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(slide).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.talvoza.cpanel", market.getDataString());
	}

	@Test
	public void rateWithoutAMarketAppOpensTheStoresWebPage() {
		openList();
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talvoza.cpanel"));
		android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		shadowOf(slide.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(slide.getApplication()).checkActivities(true);
		drawer(1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(web.getDataString(), shadowOf(slide).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSendsTheAppsLink() {
		openList();
		drawer(2);
		Intent chooser = shadowOf(slide).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.talvoza.cpanel"));
	}

	@Test
	public void exportWritesTheAccountsIntoThePickedFolder() throws Exception {
		storeAccount("alice", "secret", "localhost");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Backups");
		folder.mkdirs();
		openList();
		drawer(4);
		press(DialogInterface.BUTTON_POSITIVE);
		ListView entries = alert().getListView();
		int at = -1;
		for (int i = 0; i < entries.getAdapter().getCount(); i++)
			if ("Backups/".equals(entries.getAdapter().getItem(i)))
				at = i;
		entries.performItemClick(entries.getAdapter().getView(at, null, entries), at, at);
		idle();
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals("Export Completed", shadowOf(alert()).getTitle());
		File saved = new File(folder, "cpanelapp_accounts_" + new SimpleDateFormat("MMddyyyy").format(new Date()) + ".txt");
		JSONObject account = new JSONArray(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)).getJSONObject(0);
		assertEquals(Arrays.asList("127.0.0.1", Crypto.encrypt("MASTERKEY", "alice"), Crypto.encrypt("MASTERKEY", "secret"), "localhost"),
				Arrays.asList(account.get("ip"), account.get("username"), account.get("password"), account.get("domain")));
	}

	@Test
	public void importRegistersTheFilesAccountsAndAddsTheMissingRows() throws Exception {
		storeAccount("alice", null, "localhost");
		JSONArray accounts = new JSONArray();
		for (String user : new String[] { "alice", "demo" })
			accounts.put(new JSONObject().put("ip", "127.0.0.1").put("port", "").put("username", Crypto.encrypt("MASTERKEY", user))
					.put("password", "").put("version", "").put("domain", "localhost"));
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cpanelapp_accounts.txt");
		Files.write(file.toPath(), accounts.toString().getBytes(StandardCharsets.UTF_8));
		openList();
		drawer(3);
		ShadowActivity.IntentForResult chooser = shadowOf(slide).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(slide).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		waitUntil("the imported message", () -> "All accounts imported successfully.".equals(toast()));

		assertEquals(Arrays.asList("alice (localhost)", "demo (localhost)"), shown());
		assertEquals(Arrays.asList("127.0.0.1|alice", "127.0.0.1|demo"), maker.accounts());
	}

	@Test
	public void anExternalLinkOpensTheBrowserOnIt() {
		waitUntil("external links", () -> AppConfig.prefs.getString("links", "").length() > 0);
		openList();
		drawer(5);
		BrowserActivity browser = TestSupport.next(slide, BrowserActivity.class);
		assertEquals("http://127.0.0.1/kb", shadowOf((WebView) browser.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
