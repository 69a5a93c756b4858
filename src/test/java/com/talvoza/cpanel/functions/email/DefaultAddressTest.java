package com.talvoza.cpanel.functions.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import org.junit.Test;

/** Default address (defaultemail): the list per domain, and setting forward / pipe / fail. */
public class DefaultAddressTest extends EmailScreens {

	void openList() throws Exception {
		open("defaultemail");
		waitForRow("demo-alias.test");
	}

	/** Opens the row of a domain and picks an option of the form. */
	void edit(int row, int option) {
		clickRow(list(), row);
		((Spinner) content().findViewById(R.id.spnEmailForwarderOptions)).setSelection(option);
		idle();
	}

	@Test
	public void listShowsEachDomainsDefaultAndFilters() throws Exception {
		openList();
		assertEquals(2, shown().size());
		assertTrue(shown().toString(), shown().get(0).contains("demo.test") && shown().get(0).contains(panel.user));
		assertTrue(shown().get(1).contains(":fail: No Such User Here"));
		type(R.id.edEmailAccountListingFilter, "alias");
		assertEquals(1, shown().size());
		assertEquals(1, panel.calls("2:Email::listdefaultaddresses"));
	}

	@Test
	public void forwardToAnAddressIsSetAndListed() throws Exception {
		openList();
		edit(0, 0);
		assertEquals("demo.test", ((TextView) content().findViewById(R.id.txtDefaultEmailCreateDomain)).getText().toString());
		type(R.id.edEmailForwarderToEmail, "boss@example.org");
		click(R.id.btnSubmit);
		waitForToast(home.getString(R.string.default_address_set_successfully));
		assertEquals("boss@example.org", mail().defaults.get("demo.test"));
		waitForRow("boss@example.org");
	}

	@Test
	public void pipeAndFailMessageAreSetAndListed() throws Exception {
		openList();
		edit(0, 1);
		type(R.id.edEmailForwarderPathtoPipe, "scripts/catch.pl");
		click(R.id.btnSubmit);
		waitForRow("|scripts/catch.pl");
		assertEquals("|scripts/catch.pl", mail().defaults.get("demo.test"));
		edit(1, 2);
		type(R.id.edEmailForwarderFailureMsg, "Gone fishing");
		click(R.id.btnSubmit);
		waitForRow(":fail: Gone fishing");
		assertEquals(":fail: Gone fishing", mail().defaults.get("demo-alias.test"));
	}

	@Test
	public void formChecksTheChosenFieldBeforeSending() throws Exception {
		openList();
		edit(0, 0);
		EditText email = (EditText) content().findViewById(R.id.edEmailForwarderToEmail);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.email_cannot_be_empty), String.valueOf(email.getError()));
		email.setText("not-an-address");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.invalid_email_address), String.valueOf(email.getError()));
		((Spinner) content().findViewById(R.id.spnEmailForwarderOptions)).setSelection(1);
		idle();
		EditText path = (EditText) content().findViewById(R.id.edEmailForwarderPathtoPipe);
		path.setText("noslash");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.please_provide_valid_path), String.valueOf(path.getError()));
		((Spinner) content().findViewById(R.id.spnEmailForwarderOptions)).setSelection(2);
		idle();
		EditText message = (EditText) content().findViewById(R.id.edEmailForwarderFailureMsg);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.please_provide_failure_message), String.valueOf(message.getError()));
		assertEquals(0, panel.calls("2:Email::setdefaultaddress"));
	}
}
