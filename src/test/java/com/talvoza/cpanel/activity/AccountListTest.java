package com.talvoza.cpanel.activity;

import static com.talvoza.cpanel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Crypto;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The account list (page 0) and the add/edit form (page 1) against both stand-ins. */
public class AccountListTest extends AccountScreens {

	@Test
	public void addsAnAccountTestedOnThePanelAndRegisteredWithTheMaker() throws Exception {
		storeAccount("alice", null, "localhost");
		openList();
		tap(page(0), R.id.imgHomeSlideAddServer);
		assertEquals(1, slide.viewPager.getCurrentItem());
		View form = page(1);
		enter(form, R.id.edAddServerDomain, "127.0.0.1");
		enter(form, R.id.edAddServerUsername, panel.user);
		enter(form, R.id.edAddServerPassword, panel.password);
		tap(form, R.id.btnSaveServer);
		waitUntil("the added message", () -> "cPanel account added".equals(toast()));

		assertEquals(0, slide.viewPager.getCurrentItem());
		assertEquals(Arrays.asList("alice (localhost)", "demo (127.0.0.1)"), shown());
		assertTrue(maker.actions().contains("verifyip"));
		assertEquals(1, panel.calls("2:StatsBar::stat"));
		assertEquals(Collections.singletonList("127.0.0.1|demo"), maker.accounts());
		String[] row = storedRows().get(1);
		assertEquals(Arrays.asList("127.0.0.1", Crypto.encrypt("MASTERKEY", "demo"),
				Crypto.encrypt("MASTERKEY", panel.password), "127.0.0.1"),
				Arrays.asList(row[1], row[3], row[4], row[6]));
	}

	@Test
	public void addRefusesEmptyFieldsABareHostNameAndAWrongPassword() throws Exception {
		openList();
		View form = page(1);
		tap(form, R.id.btnSaveServer);
		assertEquals(slide.getString(R.string.all_fields_are_required_), toast());

		enter(form, R.id.edAddServerDomain, "localhost");
		enter(form, R.id.edAddServerUsername, panel.user);
		enter(form, R.id.edAddServerPassword, "wrong-password");
		tap(form, R.id.btnSaveServer);
		assertEquals(slide.getString(R.string.please_enter_proper_domain_ip_), toast());

		enter(form, R.id.edAddServerDomain, "127.0.0.1");
		tap(form, R.id.btnSaveServer);
		AlertDialog error = waitForAlert("Error Code: 401");
		assertTrue(shadowOf(error).getMessage().toString().contains("Login failed"));
		assertEquals(0, storedRows().size());
		assertEquals(0, maker.accounts().size());
	}

	@Test
	public void editsAnAccountFromItsSwipeMenu() throws Exception {
		storeAccount("olduser", panel.password, "127.0.0.1");
		openList();
		swipeMenu(accounts(), 0, 0);
		View form = page(1);
		assertEquals(1, slide.viewPager.getCurrentItem());
		assertEquals(Arrays.asList(slide.getString(R.string.edit_cpanel_account), "127.0.0.1", "olduser", panel.password),
				Arrays.asList(text(form, R.id.label6), text(form, R.id.edAddServerDomain),
						text(form, R.id.edAddServerUsername), text(form, R.id.edAddServerPassword)));
		enter(form, R.id.edAddServerUsername, panel.user);
		tap(form, R.id.btnSaveServer);
		waitUntil("the updated message", () -> "cPanel account updated".equals(toast()));

		assertEquals(Collections.singletonList("demo (127.0.0.1)"), shown());
		assertEquals(1, storedRows().size());
		assertEquals(Collections.singletonList("127.0.0.1|demo"), maker.accounts());
	}

	@Test
	public void deletesOneAccountBySwipe() throws Exception {
		for (String user : new String[] { "alice", "bob" }) {
			storeAccount(user, null, "localhost");
			maker.register("127.0.0.1", user);
		}
		openList();
		swipeMenu(accounts(), 0, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		waitUntil("one row left", () -> shown().size() == 1);

		assertEquals(Collections.singletonList("bob (localhost)"), shown());
		assertEquals(Collections.singletonList("127.0.0.1|bob"), maker.accounts());
	}

	@Test
	public void deletesTickedAccountsAndAllAfterConfirmButCancelKeepsThem() throws Exception {
		for (String user : new String[] { "alice", "bob", "carol" }) {
			storeAccount(user, null, "localhost");
			maker.register("127.0.0.1", user);
		}
		openList();
		tick(accounts(), 0);
		tick(accounts(), 1);
		assertEquals(View.VISIBLE, page(0).findViewById(R.id.imgServerListDelete).getVisibility());
		tap(page(0), R.id.imgServerListDelete);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, shown().size());
		assertEquals(3, maker.accounts().size());

		tap(page(0), R.id.imgServerListDelete);
		press(DialogInterface.BUTTON_POSITIVE);
		waitUntil("one row left", () -> shown().size() == 1);
		assertEquals(Collections.singletonList("carol (localhost)"), shown());
		assertEquals(Collections.singletonList("127.0.0.1|carol"), maker.accounts());

		tap(page(0), R.id.cbServerListSelectAll);
		tap(page(0), R.id.imgServerListDelete);
		press(DialogInterface.BUTTON_POSITIVE);
		waitUntil("the no-account text", () -> page(0).findViewById(R.id.txtErrorNoAccountFound).getVisibility() == View.VISIBLE);
		assertEquals(0, storedRows().size());
		assertEquals(0, maker.accounts().size());
	}

	@Test
	public void filterNarrowsTheListAndEditOpensTheShownAccount() throws Exception {
		storeAccount("alice", null, "localhost");
		storeAccount("bob", null, "localhost");
		openList();
		enter(page(0), R.id.edServerListingFilter, "zzz");
		assertEquals(View.VISIBLE, page(0).findViewById(R.id.txtErrorNoAccountFound).getVisibility());
		assertEquals(slide.getString(R.string.core_no_account), text(page(0), R.id.txtErrorNoAccountFound));
		assertEquals(View.GONE, accounts().getVisibility());

		enter(page(0), R.id.edServerListingFilter, "bo");
		assertEquals(Collections.singletonList("bob (localhost)"), shown());
		swipeMenu(accounts(), 0, 0);
		assertEquals("bob", text(page(1), R.id.edAddServerUsername));
	}

	@Test
	public void refusedDeleteKeepsTheRowAndSubmitMessageStartsTheEmail() throws Exception {
		storeAccount("alice", null, "localhost");
		openList();
		swipeMenu(accounts(), 0, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		AlertDialog error = waitForAlert("Error Code");
		assertTrue(shadowOf(error).getMessage().toString().contains("is not registered"));
		assertEquals(Collections.singletonList("alice (localhost)"), shown());

		press(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(slide).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Screen Name: Server Listing"));
	}
}
