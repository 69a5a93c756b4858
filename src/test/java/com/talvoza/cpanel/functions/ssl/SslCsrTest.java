package com.talvoza.cpanel.functions.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import org.json.JSONObject;
import org.junit.Test;

import stubs.panel.SslDnsModule;

/** The certificate signing request jobs: list, view, generate. */
public class SslCsrTest extends SslScreens {

	@Test
	public void theCsrListShowsTheRequestsOnThePanel() throws Exception {
		open("sslcsr");
		waitList("2:SSL::listcsrs", 1);
		assertEquals("[demo.test]", shown().toString());
	}

	@Test
	public void viewingACsrShowsItsText() throws Exception {
		open("sslcsr");
		tapRow("demo.test");
		TestSupport.waitUntil("the CSR", () -> text(R.id.txtSSLCSRInfoKey).contains("CERTIFICATE REQUEST"));
		assertEquals("demo.test", text(R.id.txtSSLCSRInfoDomain));
		assertEquals(SslDnsModule.of(panel).csrs.get("demo.test").getString("text"), text(R.id.txtSSLCSRInfoKey));
	}

	@Test
	public void aGeneratedCsrIsListedWithTheFieldsGiven() throws Exception {
		open("sslcsr");
		waitList("2:SSL::listcsrs", 1);
		click(R.id.imgEmailAddAccount);
		pick(R.id.spnSSLCSRCreateHost, "mail.demo.test");
		assertEquals("[demo.test, mail.demo.test]", entries(R.id.spnSSLCSRCreateHost).toString());
		contact("admin@demo.test", "Saint John", "New Brunswick", "Demo & Co", "Mail");
		pick(R.id.spnSSLCSRCreateCountry, "Canada");
		click(R.id.btnSSLCSRCreateGeneratePassword);
		EditText password = (EditText) content().findViewById(R.id.edSSLCSRCreatePassword);
		((CheckBox) content().findViewById(R.id.cbSSLCSRCreateShowPassword)).setChecked(true);
		assertNull(password.getTransformationMethod());
		String generated = password.getText().toString();
		assertTrue(generated.length() >= 10);
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the result dialog", () -> "CSR generated successfully.".equals(String.valueOf(shadowOf(alert()).getTitle())));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitList("2:SSL::listcsrs", 2);
		assertEquals("[demo.test, mail.demo.test]", shown().toString());
		JSONObject csr = SslDnsModule.of(panel).csrs.get("mail.demo.test");
		assertEquals("CA|Saint John|New Brunswick|Demo & Co|Mail|admin@demo.test|" + generated, csr.getString("country") + "|" + csr.getString("city") + "|"
				+ csr.getString("state") + "|" + csr.getString("company") + "|" + csr.getString("companydivision") + "|" + csr.getString("email") + "|"
				+ csr.getString("password"));
	}
}
