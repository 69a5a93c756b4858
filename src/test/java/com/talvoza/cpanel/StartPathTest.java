package com.talvoza.cpanel;

import static com.talvoza.cpanel.TestSupport.click;
import static com.talvoza.cpanel.TestSupport.next;
import static com.talvoza.cpanel.TestSupport.type;
import static com.talvoza.cpanel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.talvoza.cpanel.activity.HomeScreenSlideActivity;
import com.talvoza.cpanel.activity.PINActivity;
import com.talvoza.cpanel.activity.SettingActivity;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.DatabaseHelper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.maker.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	static MakerServer maker;

	@BeforeClass
	public static void standIns() {
		maker = TestSupport.startStandIns();
	}

	static Splash startApp() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	static SettingActivity firstRunSettings() {
		SettingActivity setting = next(startApp(), SettingActivity.class);
		type(setting, R.id.edFirstName, "Ada");
		type(setting, R.id.edLastName, "Lovelace");
		type(setting, R.id.edEmail, "ada@example.com");
		return setting;
	}

	static void storeAccountAndPin() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.insert("cpanel", 0, new String[] { "127.0.0.1", "", Crypto.encrypt("MASTERKEY", "alice"),
				Crypto.encrypt("MASTERKEY", "secret"), "", "localhost" });
		db.close();
		AppConfig.prefs.edit().putString("isCrypt", Crypto.encrypt("2468")).commit();
	}

	@Test
	public void firstRunSetsPinAndReachesPinScreen() {
		SettingActivity setting = firstRunSettings();
		type(setting, R.id.edAddPin, "1357");
		type(setting, R.id.edAddPinConfirm, "1357");
		click(setting, R.id.btn);
		waitUntil("PIN screen", () -> shadowOf(setting).peekNextStartedActivity() != null);
		next(setting, PINActivity.class);
		assertEquals(Crypto.encrypt("1357"), AppConfig.prefs.getString("isCrypt", ""));
		assertEquals("ada@example.com", maker.settings().get(AppConfig.imei).get("email"));
		assertEquals("Ada", AppConfig.prefs.getString("fname", ""));
	}

	@Test
	public void badSettingsShowTheirMessagesAndSaveNothing() {
		long sent = maker.actions().stream().filter("updatedevicesettings"::equals).count();
		SettingActivity setting = firstRunSettings();
		type(setting, R.id.edAddPin, "1357");
		type(setting, R.id.edAddPinConfirm, "1358");
		click(setting, R.id.btn);
		assertEquals(setting.getString(R.string.security_pin_is_not_matching_), ShadowToast.getTextOfLatestToast());

		type(setting, R.id.edAddPin, "135");
		type(setting, R.id.edAddPinConfirm, "135");
		click(setting, R.id.btn);
		assertEquals(setting.getString(R.string.please_enter_atleast_4_character),
				((EditText) setting.findViewById(R.id.edAddPin)).getError().toString());

		type(setting, R.id.edAddPin, "1357");
		type(setting, R.id.edAddPinConfirm, "1357");
		type(setting, R.id.edEmail, "");
		click(setting, R.id.btn);
		assertEquals(setting.getString(R.string.email_cannot_be_empty),
				((EditText) setting.findViewById(R.id.edEmail)).getError().toString());

		TestSupport.idle();
		assertEquals("", AppConfig.prefs.getString("isCrypt", ""));
		assertEquals(sent, maker.actions().stream().filter("updatedevicesettings"::equals).count());
		assertEquals(null, shadowOf(setting).peekNextStartedActivity());
	}

	@Test
	public void rightPinOpensAccountList() {
		storeAccountAndPin();
		PINActivity pin = next(startApp(), PINActivity.class);
		type(pin, R.id.edPin, "2468");
		click(pin, R.id.btn);
		HomeScreenSlideActivity home = next(pin, HomeScreenSlideActivity.class);
		TestSupport.idle();
		ListView list = (ListView) home.findViewById(R.id.lvServerListing);
		assertEquals(0, ((com.talvoza.cpanel.util.CustomViewPager) home.findViewById(R.id.vpHomeScreen)).getCurrentItem());
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(TestSupport.texts(list).contains("alice (localhost)"));
	}

	@Test
	public void wrongPinOffersResetThatClearsAccountsAndPin() {
		storeAccountAndPin();
		PINActivity pin = next(startApp(), PINActivity.class);
		type(pin, R.id.edPin, "1111");
		click(pin, R.id.btn);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Tries left: 4"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		next(pin, Splash.class);
		assertEquals("", AppConfig.prefs.getString("isCrypt", ""));
		Cursor rows = new DatabaseHelper(RuntimeEnvironment.getApplication()).query("cpanel", 0);
		assertEquals(0, rows.getCount());
		rows.close();
	}

	@Test
	public void backDismissesAWrongPinDialogOnlyWhileTriesAreLeft() {
		storeAccountAndPin();
		PINActivity pin = next(startApp(), PINActivity.class);
		for (int tries = 4; tries >= 0; tries--) {
			type(pin, R.id.edPin, "1111");
			click(pin, R.id.btn);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.onBackPressed();
			assertEquals(tries == 0, dialog.isShowing());
		}
	}

	@Test
	public void linksFromAppStartShowInDrawer() {
		waitUntil("external links", () -> AppConfig.prefs.getString("links", "").length() > 0);
		storeAccountAndPin();
		HomeScreenSlideActivity home = Robolectric.buildActivity(HomeScreenSlideActivity.class).setup().get();
		ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
		assertEquals(7, drawer.getAdapter().getCount());
		assertEquals("Knowledge Base", drawer.getAdapter().getItem(5));
	}
}
