package com.talvoza.cpanel.functions.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import org.json.JSONObject;
import org.junit.Test;

import stubs.panel.SslDnsModule;

/** Installing a certificate: the domains, fetching the certificate and key, installing; the fetch errors. */
public class SslInstallTest extends SslScreens {

	/** Opens the install screen of a domain and waits until both fetches have answered. */
	Dialog openInstall(String domain) throws Exception {
		open("sslinstallcerti");
		TestSupport.waitUntil("the domains", () -> shown().contains("blog.demo.test") && shown().contains("second-site.test"));
		tapRow(domain);
		Dialog fetches = dialog();
		assertEquals("Please wait..", ((android.widget.TextView) fetches.findViewById(R.id.txtCustomLoadingTitle)).getText().toString());
		return fetches;
	}

	ListView steps(Dialog fetches) {
		return (ListView) fetches.findViewById(R.id.lvTask);
	}

	/** The error dialog behind a failed step's icon. */
	String stepError(Dialog fetches, int position) {
		View icon = steps(fetches).getAdapter().getView(position, null, steps(fetches)).findViewById(R.id.imgTaskShowDialog);
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		idle();
		return shadowOf(alert()).getMessage().toString();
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
	public void aDomainWithoutCertificateShowsTheFetchErrorAndCannotBeSubmittedEmpty() throws Exception {
		Dialog fetches = openInstall("blog.demo.test");
		TestSupport.waitUntil("the failed fetch", () -> panel.calls("1:SSL::showcrt") == 1 && rows(steps(fetches)).size() == 2
				&& !rows(steps(fetches)).toString().contains("\u2026")
				&& steps(fetches).getAdapter().getView(0, null, steps(fetches)).findViewById(R.id.imgTaskShowDialog).getVisibility() == View.VISIBLE);
		assertEquals("[Fetching CRT, Fetching Private Key]", rows(steps(fetches)).toString());
		assertTrue(stepError(fetches, 0).contains("No certificate was found for \u201cblog.demo.test\u201d."));
		assertEquals(0, panel.calls("1:SSL::showkey"));
		fetches.findViewById(R.id.btnCancel).performClick();
		idle();
		assertFalse(fetches.isShowing());
		click(R.id.btnSubmit);
		assertEquals("Certificate cannot be empty", error(R.id.edSSLCRTInstallCRT));
		assertEquals(0, panel.calls("2:SSL::installssl"));
	}

	@Test
	public void aFailedKeyFetchIsShownOnTheKeyStep() throws Exception {
		SslDnsModule.of(panel).keys.remove("demo.test");
		Dialog fetches = openInstall("demo.test");
		TestSupport.waitUntil("the key fetch", () -> panel.calls("1:SSL::showkey") == 1 && rows(steps(fetches)).toString().equals("[Fetching CRT \u2713, Fetching Private Key]")
				&& steps(fetches).getAdapter().getView(1, null, steps(fetches)).findViewById(R.id.imgTaskShowDialog).getVisibility() == View.VISIBLE);
		assertTrue(stepError(fetches, 1).contains("No key was found for \u201cdemo.test\u201d."));
		assertEquals(SslDnsModule.of(panel).crts.get("demo.test").getString("text"), text(R.id.edSSLCRTInstallCRT));
	}
}
