package com.talvoza.cpanel.functions.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import org.junit.Test;

import stubs.panel.SslDnsModule;

/** The checks of the key, CSR and certificate forms, and a key the panel refuses. */
public class SslFormRulesTest extends SslScreens {

	/** Submits the form on top and returns the error shown on the field. */
	String submitError(int field) {
		click(R.id.btnSubmit);
		return error(field);
	}

	@Test
	public void theKeyFormShowsItsOwnMessagesAndAKeyThePanelRefusesIsNotAdded() throws Exception {
		open("sslkeys");
		waitList("2:SSL::listkeys", 1);
		click(R.id.imgEmailAddAccount);
		assertEquals("Domain cannot be empty", submitError(R.id.edSSLKeyDomain));
		type(R.id.edSSLKeyDomain, "not a domain");
		assertEquals("Invalid domain name", submitError(R.id.edSSLKeyDomain));
		assertEquals(0, panel.calls("2:SSL::genkey"));
		String before = SslDnsModule.of(panel).keys.get("demo.test").getString("text");
		type(R.id.edSSLKeyDomain, "demo.test");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the refusal", () -> panel.calls("2:SSL::genkey") == 1 && String.valueOf(shadowOf(alert()).getMessage()).contains("SSL Key Generate"));
		assertTrue(content().findViewById(R.id.btnSubmit).isShown());
		assertEquals(before, SslDnsModule.of(panel).keys.get("demo.test").getString("text"));
		assertEquals(2, SslDnsModule.of(panel).keys.size());
	}

	@Test
	public void theCsrFormShowsItsOwnMessagesAndSendsNothing() throws Exception {
		open("sslcsr");
		waitList("2:SSL::listcsrs", 1);
		click(R.id.imgEmailAddAccount);
		pick(R.id.spnSSLCSRCreateHost, "demo.test");
		assertEquals("E-mail cannot be empty", submitError(R.id.edSSLCSRCreateEmail));
		type(R.id.edSSLCSRCreateEmail, "admin-at-demo.test");
		assertEquals("Invalid e-mail address", submitError(R.id.edSSLCSRCreateEmail));
		type(R.id.edSSLCSRCreateEmail, "admin@demo.test");
		assertEquals("City cannot be empty", submitError(R.id.edSSLCSRCreateCity));
		type(R.id.edSSLCSRCreateCity, "Houston");
		assertEquals("State cannot be empty", submitError(R.id.edSSLCSRCreateState));
		type(R.id.edSSLCSRCreateState, "Texas");
		assertEquals("Company cannot be empty", submitError(R.id.edSSLCSRCreateCompany));
		type(R.id.edSSLCSRCreateCompany, "Demo Co");
		assertEquals("Company division cannot be empty", submitError(R.id.edSSLCSRCreateCompanyDivision));
		assertEquals(0, panel.calls("2:SSL::gencsr"));
	}

	@Test
	public void theCertificateFormShowsItsOwnMessagesAndSendsNothing() throws Exception {
		open("sslcerti");
		waitList("2:SSL::listcrts", 1);
		click(R.id.imgEmailAddAccount);
		pick(R.id.spnSSLCSRCreateHost, "demo.test");
		contact("admin@demo.test", "", "Texas", "Demo Co", "Web");
		assertEquals("City cannot be empty", submitError(R.id.edSSLCSRCreateCity));
		type(R.id.edSSLCSRCreateCity, "Houston");
		type(R.id.edSSLCSRCreateEmail, "admin@");
		assertEquals("Invalid e-mail address", submitError(R.id.edSSLCSRCreateEmail));
		assertEquals(0, panel.calls("2:SSL::gencrt"));
	}
}
