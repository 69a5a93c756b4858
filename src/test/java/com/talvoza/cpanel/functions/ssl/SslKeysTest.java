package com.talvoza.cpanel.functions.ssl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import org.junit.Test;

import stubs.panel.SslDnsModule;

/** The private key jobs: list, view, generate. */
public class SslKeysTest extends SslScreens {

	@Test
	public void theKeyListShowsTheKeysOnThePanel() throws Exception {
		open("sslkeys");
		waitList("2:SSL::listkeys", 1);
		assertEquals("[demo.test, mail.demo.test]", shown().toString());
	}

	@Test
	public void viewingAKeyShowsItsText() throws Exception {
		open("sslkeys");
		tapRow("demo.test");
		TestSupport.waitUntil("the key", () -> text(R.id.txtSSLKeyInfoKey).contains("PRIVATE KEY"));
		assertEquals("demo.test", text(R.id.txtSSLKeyInfoDomain));
		assertEquals(SslDnsModule.of(panel).keys.get("demo.test").getString("text"), text(R.id.txtSSLKeyInfoKey));
	}

	@Test
	public void aGeneratedKeyIsListed() throws Exception {
		open("sslkeys");
		waitList("2:SSL::listkeys", 1);
		click(R.id.imgEmailAddAccount);
		type(R.id.edSSLKeyDomain, "shop.demo.test");
		pick(R.id.spnSSLKeySize, "4096 bits");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the result dialog", () -> "Key generated successfully.".equals(String.valueOf(shadowOf(alert()).getMessage())));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitList("2:SSL::listkeys", 2);
		assertEquals("[demo.test, mail.demo.test, shop.demo.test]", shown().toString());
		assertEquals(4096, SslDnsModule.of(panel).keys.get("shop.demo.test").getInt("size"));
	}
}
