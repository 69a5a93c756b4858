package com.talvoza.cpanel.functions.ftp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import org.junit.Test;

/** The checks and refusals the FTP jobs rest on. */
public class FtpErrorsTest extends FtpScreens {

	String error(int id) {
		CharSequence e = ((EditText) content().findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	void createForm() throws Exception {
		open("listftp");
		waitRow("bob@demo.test", true);
		click(R.id.imgEmailAddAccount);
	}

	@Test
	public void createFormChecksShowTheCodesMessagesAndSendNothing() throws Exception {
		createForm();
		click(R.id.btnSubmit);
		assertEquals("Username cannot be empty", error(R.id.edFTPAccountCreateUsername));
		type(R.id.edFTPAccountCreateUsername, "a b");
		click(R.id.btnSubmit);
		assertEquals("Please enter valid FTP Username", error(R.id.edFTPAccountCreateUsername));
		type(R.id.edFTPAccountCreateUsername, "carol");
		click(R.id.btnSubmit);
		assertEquals("Please provide a path", error(R.id.edFTPAccountCreateDir));
		type(R.id.edFTPAccountCreateDir, "carol");
		click(R.id.btnSubmit);
		assertEquals("Please provide a valid path", error(R.id.edFTPAccountCreateDir));
		type(R.id.edFTPAccountCreateDir, "public_html/carol");
		click(R.id.btnSubmit);
		assertEquals("Quota cannot be empty.", error(R.id.edFTPAccountCreateFTPQuota));
		assertEquals(0, panel.calls("2:Ftp::addftp"));
	}

	@Test
	public void aTakenNameShowsThePanelsError() throws Exception {
		createForm();
		type(R.id.edFTPAccountCreateUsername, "bob");
		type(R.id.edFTPAccountCreateDir, "public_html/bob2");
		type(R.id.edFTPAccountCreateFTPQuota, "10");
		type(R.id.edFTPAccountCreatePassword, "Some-Pass-123");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the panel's error", () -> String.valueOf(shadowOf(alert()).getMessage()).contains("\u201cbob@demo.test\u201d already exists"));
		assertEquals(1, panel.calls("2:Ftp::addftp"));
	}

	@Test
	public void detailChecksShowTheCodesMessagesAndSendNothing() throws Exception {
		detail("bob@demo.test");
		click(R.id.btnFTPAccountEditQuota);
		assertEquals("Quota cannot be empty", toast());
		type(R.id.edFTPAccountEditQuota, "ten");
		click(R.id.btnFTPAccountEditQuota);
		assertEquals("Quota cannot be empty", toast());
		type(R.id.edFTPAccountChangePassword, "short");
		click(R.id.btnFTPAccountEditPassword);
		assertEquals("Password length should be minimum 8", toast());
		assertEquals(0, panel.calls("2:Ftp::setquota") + panel.calls("2:Ftp::passwd"));
	}
}
