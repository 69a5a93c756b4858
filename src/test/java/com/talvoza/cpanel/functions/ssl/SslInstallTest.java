package com.talvoza.cpanel.functions.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.common.TaskProgressDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.panel.SslDnsModule;

/** Installing a certificate: the domains, fetching the certificate and key, installing; the fetch errors. */
public class SslInstallTest extends SslScreens {

	/** Opens the install screen of a domain; returns the dialog of the certificate and key fetches. */
	Dialog openInstall(String domain) throws Exception {
		open("sslinstallcerti");
		TestSupport.waitUntil("the domains", () -> shown().contains("blog.demo.test") && shown().contains("second-site.test"));
		tapRow(domain);
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof TaskProgressDialog)
				return d;
		throw new AssertionError("no fetch dialog");
	}

	/** The messages of every alert shown so far. */
	String alerts() {
		StringBuilder b = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog)
				b.append(shadowOf((AlertDialog) d).getMessage()).append('\n');
		return b.toString();
	}

	@Test
	public void domainsThatCannotReachThePanelShowTheErrorPage() throws Exception {
		login();
		server.stop();
		open("sslinstallcerti");
		waitForTasks();
		assertTrue(alerts().contains("refused the connection"));
		assertEquals(2, ((android.widget.ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild());
	}

	@Test
	public void theDomainsCertificateAndKeyAreFetchedAndInstalled() throws Exception {
		Dialog fetches = openInstall("demo.test");
		JSONObject crt = SslDnsModule.of(panel).crts.get("demo.test"), key = SslDnsModule.of(panel).keys.get("demo.test");
		TestSupport.waitUntil("the key", () -> text(R.id.edSSLCRTInstallKey).equals(key.optString("text")));
		assertFalse(fetches.isShowing());
		assertEquals(crt.getString("text"), text(R.id.edSSLCRTInstallCRT));
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the installed toast", () -> String.valueOf(toast()).startsWith("The SSL certificate is now installed onto the domain \u201cdemo.test\u201d"));
		assertNull(content().findViewById(R.id.btnSubmit));
		assertEquals(crt.getString("text"), SslDnsModule.of(panel).installed.get("demo.test").getString("crt"));
		assertEquals(key.getString("text"), SslDnsModule.of(panel).installed.get("demo.test").getString("key"));
	}

	@Test
	public void aDomainWithoutCertificateShowsThePanelsReasonsAndCannotBeSubmittedEmpty() throws Exception {
		Dialog fetches = openInstall("blog.demo.test");
		TestSupport.waitUntil("both fetches", () -> panel.calls("1:SSL::showkey") == 1 && !fetches.isShowing());
		assertTrue(alerts(), alerts().contains("No certificate was found for \u201cblog.demo.test\u201d."));
		assertTrue(alerts(), alerts().contains("No key was found for \u201cblog.demo.test\u201d."));
		click(R.id.btnSubmit);
		assertEquals("Certificate cannot be empty", error(R.id.edSSLCRTInstallCRT));
		assertEquals(0, panel.calls("2:SSL::installssl"));
	}

	@Test
	public void aFailedKeyFetchShowsThePanelsReason() throws Exception {
		SslDnsModule.of(panel).keys.remove("demo.test");
		Dialog fetches = openInstall("demo.test");
		TestSupport.waitUntil("the key fetch", () -> panel.calls("1:SSL::showkey") == 1 && !fetches.isShowing());
		assertTrue(alerts(), alerts().contains("No key was found for \u201cdemo.test\u201d."));
		assertEquals(SslDnsModule.of(panel).crts.get("demo.test").getString("text"), text(R.id.edSSLCRTInstallCRT));
	}
}
