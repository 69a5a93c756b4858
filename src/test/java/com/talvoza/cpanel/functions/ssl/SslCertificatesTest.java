package com.talvoza.cpanel.functions.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import org.json.JSONObject;
import org.junit.Test;

import stubs.panel.SslDnsModule;

/** The certificate jobs: list, view with issuer and expiry, generate a self-signed one. */
public class SslCertificatesTest extends SslScreens {

	@Test
	public void theCertificateListShowsTheCertificatesOnThePanel() throws Exception {
		open("sslcerti");
		waitList("2:SSL::listcrts", 1);
		assertEquals("[demo.test]", shown().toString());
	}

	@Test
	public void viewingACertificateShowsItsIssuerExpiryAndText() throws Exception {
		open("sslcerti");
		tapRow("demo.test");
		JSONObject crt = SslDnsModule.of(panel).crts.get("demo.test");
		TestSupport.waitUntil("the certificate", () -> text(R.id.txtSSLCSRInfoKey).equals(crt.optString("text")));
		assertEquals("demo.test", text(R.id.txtSSLCSRInfoDomain));
		assertEquals(crt.getString("issuer"), text(R.id.txtSSLCSRInfoIssuer));
		assertEquals(crt.getString("expiredate"), text(R.id.txtSSLCSRInfoExpirationUtc));
		assertTrue(text(R.id.txtSSLCSRInfoIssuer).contains("O=Demo Co"));
	}

	@Test
	public void aGeneratedSelfSignedCertificateShowsInTheCertificateList() throws Exception {
		open("sslcerti");
		waitList("2:SSL::listcrts", 1);
		click(R.id.imgEmailAddAccount);
		pick(R.id.spnSSLCSRCreateHost, "mail.demo.test");
		contact("admin@demo.test", "Graz", "Styria", "Demo Co", "Mail");
		pick(R.id.spnSSLCSRCreateCountry, "Austria");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the result dialog", () -> "Certificate generated successfully.".equals(String.valueOf(shadowOf(alert()).getTitle())));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitList("2:SSL::listcrts", 2);
		assertEquals("[demo.test, mail.demo.test]", shown().toString());
		assertEquals(2, panel.calls("2:SSL::listcrts"));
		assertTrue(SslDnsModule.of(panel).crts.get("mail.demo.test").getString("issuer").startsWith("C=AT, ST=Styria, L=Graz, O=Demo Co, OU=Mail"));
	}
}
