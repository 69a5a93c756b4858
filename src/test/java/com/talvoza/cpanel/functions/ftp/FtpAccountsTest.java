package com.talvoza.cpanel.functions.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.common.TaskProgressDialog;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;

/** FTP accounts (drawer key listftp, dashboard tile ftpaccounts): list, create, detail, change, delete. */
public class FtpAccountsTest extends FtpScreens {

	@Test
	public void listWithUsageFromTheDashboardTileFilterAndRefresh() throws Exception {
		login();
		GridView grid = (GridView) content().findViewById(R.id.gridDashboard);
		int tile = rows(grid).indexOf("2 / 10 FTP Accounts");
		grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
		idle();
		waitRow("bob@demo.test", true);
		assertEquals(3, shownRows().size());
		assertTrue(shownRows().get(0).startsWith(" alice@demo.test"));
		assertTrue(shownRows().get(row("bob@demo.test")), shownRows().get(row("bob@demo.test")).contains("(25%) of 50 MB"));
		assertTrue(shownRows().get(row("alice@demo.test")).contains("of \u221e"));

		type(R.id.edEmailAccountListingFilter, "bo");
		assertEquals(1, shownRows().size());
		type(R.id.edEmailAccountListingFilter, "");
		ftp().ftp.remove("alice@demo.test");
		click(R.id.imgRefresh);
		waitRow("alice@demo.test", false);
	}

	@Test
	public void createAnAccount() throws Exception {
		open("listftp");
		waitRow("bob@demo.test", true);
		click(R.id.imgEmailAddAccount);
		EditText user = (EditText) content().findViewById(R.id.edFTPAccountCreateUsername);
		user.requestFocus();
		user.setText("carol");
		content().findViewById(R.id.edFTPAccountCreatePassword).requestFocus();
		assertEquals("public_html/carol", shown(R.id.edFTPAccountCreateDir));
		((CheckBox) content().findViewById(R.id.cbFTPAccountCreateQuota)).setChecked(true);
		assertEquals("unlimited", shown(R.id.edFTPAccountCreateFTPQuota));
		click(R.id.btnFTPAccountCreateGeneratePassword);
		String password = shown(R.id.edFTPAccountCreatePassword);
		assertTrue(password, password.length() >= 10);
		((CheckBox) content().findViewById(R.id.cbFTPAccountCreateShowPassword)).setChecked(true);
		assertNull(((EditText) content().findViewById(R.id.edFTPAccountCreatePassword)).getTransformationMethod());

		click(R.id.btnSubmit);
		TestSupport.waitUntil("the summary", () -> String.valueOf(shadowOf(alert()).getMessage()).startsWith("Username:"));
		assertEquals("Username: carol\nDirectory: public_html/carol\nQuota: Unlimited\n", shadowOf(alert()).getMessage().toString());
		assertEquals(password, ftp().ftp.get("carol@demo.test").password);
		assertEquals(0, ftp().ftp.get("carol@demo.test").quota, 0);
		assertTrue(Files.isDirectory(ftp().root.resolve("public_html/carol")));

		press(AlertDialog.BUTTON_NEGATIVE);
		waitRow("carol@demo.test", true);
	}

	@Test
	public void detailShowsTheAccount() throws Exception {
		detail("bob@demo.test");
		assertEquals("/home/demo/public_html/bob", shown(R.id.txtFTPAccountDirectory));
		assertEquals("12.5 MB", shown(R.id.txtFTPAccountDiskUsed));
		assertEquals("sub", shown(R.id.txtFTPAccountType));
		assertEquals("bob@demo.test", shown(R.id.txtFTPAccountUser));
		assertTrue(shown(R.id.txtFTPAccountProgress), shown(R.id.txtFTPAccountProgress).contains("25"));
	}

	@Test
	public void changeQuota() throws Exception {
		detail("bob@demo.test");
		type(R.id.edFTPAccountEditQuota, "100");
		click(R.id.btnFTPAccountEditQuota);
		waitForToast("Quota updated successfully");
		assertEquals(100, ftp().ftp.get("bob@demo.test").quota, 0);
		assertTrue(shown(R.id.txtFTPAccountProgress), shown(R.id.txtFTPAccountProgress).contains("12.5"));

		CheckBox unlimited = (CheckBox) content().findViewById(R.id.cbFTPAccountEditQuota);
		unlimited.setChecked(true);
		click(R.id.btnFTPAccountEditQuota);
		TestSupport.waitUntil("the form reset", () -> !unlimited.isChecked());
		assertEquals(0, ftp().ftp.get("bob@demo.test").quota, 0);
	}

	@Test
	public void changePassword() throws Exception {
		detail("bob@demo.test");
		click(R.id.btnFTPAccountGeneratePassword);
		String password = shown(R.id.edFTPAccountChangePassword);
		assertTrue(password, password.length() >= 10);
		click(R.id.btnFTPAccountEditPassword);
		waitForToast("Password updated successfully");
		assertEquals(password, ftp().ftp.get("bob@demo.test").password);
	}

	@Test
	public void killSession() throws Exception {
		detail("bob@demo.test");
		click(R.id.btnFTPAccountStopSession);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("Session killed successfully.");
		assertEquals(0, ftp().ftp.get("bob@demo.test").sessions);
	}

	@Test
	public void deleteWithFilesFromTheDetail() throws Exception {
		detail("bob@demo.test");
		click(R.id.btnFTPAccountDelete);
		assertEquals("Delete FTP account 'bob@demo.test'", shadowOf(alert()).getMessage().toString());
		press(AlertDialog.BUTTON_NEUTRAL);
		waitForToast("FTP account deleted successfully");
		waitRow("bob@demo.test", false);
		assertFalse(ftp().ftp.containsKey("bob@demo.test"));
		assertFalse(Files.exists(ftp().root.resolve("public_html/bob")));
	}

	@Test
	public void deleteAccountOnlyBySwipe() throws Exception {
		open("listftp");
		waitRow("bob@demo.test", true);
		int i = row("bob@demo.test");
		list().setSelection(i);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		swipeMenu(list(), i, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("FTP account deleted successfully");
		waitRow("bob@demo.test", false);
		assertFalse(ftp().ftp.containsKey("bob@demo.test"));
		assertTrue(Files.isDirectory(ftp().root.resolve("public_html/bob")));
	}

	@Test
	public void deleteSeveral() throws Exception {
		open("listftp");
		waitRow("bob@demo.test", true);
		check("alice@demo.test");
		check("bob@demo.test");
		click(R.id.imgMultipleDelete);
		shadowOf(alert()).clickOnItem(1);
		idle();
		Dialog tasks = dialog();
		assertEquals("Delete FTP Accounts", ((TextView) tasks.findViewById(R.id.txtCustomLoadingTitle)).getText().toString());
		tasks.findViewById(R.id.btnDelete).performClick();
		TestSupport.waitUntil("both deleted", () -> ((TaskProgressDialog) tasks).hasNoPendingTasks());
		assertEquals(1, ftp().ftp.size());
		tasks.findViewById(R.id.btnCancel).performClick();
		waitRow("bob@demo.test", false);
		assertEquals(1, shownRows().size());
		assertTrue(Files.isDirectory(ftp().root.resolve("public_html/alice")));
	}
}
