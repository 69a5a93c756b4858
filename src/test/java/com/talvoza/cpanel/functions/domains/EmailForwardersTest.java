package com.talvoza.cpanel.functions.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Spinner;

import com.talvoza.cpanel.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EmailForwardersTest extends DomainScreens {

	static final String INFO = "info@demo.test (to) demo@demo.test", SALES = "sales@demo.test (to) demo@demo.test",
			JOBS = "jobs@demo.test (to) hr@example.org", NOREPLY = "noreply@demo.test (to) :fail: No such person at this address";

	@Test
	public void theListShowsEachForwarderAndTheFilterNarrowsThem() throws Exception {
		open("emailfwdr");
		waitRows(INFO, SALES, JOBS, NOREPLY);
		type(R.id.edEmailAccountListingFilter, "example.org");
		waitRows(JOBS);
	}

	/** Fills the form for one option and submits it; the success dialog follows. */
	void add(int option, String address, int field, String value) {
		((Spinner) content().findViewById(R.id.spnEmailForwarderOptions)).setSelection(option);
		idle();
		type(R.id.edEmailForwarderFromEmail, address);
		type(field, value);
		click(R.id.btnSubmit);
		waitAlert(home.getString(R.string.forwarder_added_successfully));
	}

	@Test
	public void addingForwardsToAnAddressAPipeAndAFailureMessage() throws Exception {
		open("emailfwdr");
		waitRows(INFO, SALES, JOBS, NOREPLY);
		click(R.id.imgEmailAddAccount);
		select(R.id.spnEmailAccountCreateDomain, "demo.test");
		add(0, "support", R.id.edEmailForwarderToEmail, "helpdesk@example.org");
		press(AlertDialog.BUTTON_POSITIVE);
		add(1, "tickets", R.id.edEmailForwarderPathtoPipe, "bin/tickets.php");
		press(AlertDialog.BUTTON_POSITIVE);
		add(2, "old", R.id.edEmailForwarderFailureMsg, "Gone away");
		press(AlertDialog.BUTTON_NEGATIVE);
		waitRows(INFO, SALES, JOBS, NOREPLY, "support@demo.test (to) helpdesk@example.org", "tickets@demo.test (to) |/home/demo/bin/tickets.php",
				"old@demo.test (to) :fail: Gone away");
		List<String> forwards = panelList("Email", "listforwards", "forward");
		assertTrue(forwards.containsAll(Arrays.asList("helpdesk@example.org", "|/home/demo/bin/tickets.php", ":fail: Gone away")));
	}

	@Test
	public void addingForwardsToAPlusAddressedAddress() throws Exception {
		open("emailfwdr");
		waitRows(INFO, SALES, JOBS, NOREPLY);
		click(R.id.imgEmailAddAccount);
		select(R.id.spnEmailAccountCreateDomain, "demo.test");
		add(0, "support", R.id.edEmailForwarderToEmail, "helpdesk+tickets@example.org");
		assertTrue(panelList("Email", "listforwards", "forward").contains("helpdesk+tickets@example.org"));
	}

	@Test
	public void deletingOneBySwipeAsksFirst() throws Exception {
		open("emailfwdr");
		waitRows(INFO, SALES, JOBS, NOREPLY);
		swipeMenu(list(), row(SALES), 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitRows(INFO, JOBS, NOREPLY);
		assertEquals(home.getString(R.string.email_forwarder_deleted_successfully), toast());
		assertEquals(Arrays.asList("info@demo.test", "jobs@demo.test", "noreply@demo.test"), panelList("Email", "listforwards", "dest"));
	}

	@Test
	public void deletingSeveralRunsOneRowEach() throws Exception {
		open("emailfwdr");
		waitRows(INFO, SALES, JOBS, NOREPLY);
		tick(INFO, JOBS);
		click(R.id.imgMultipleDelete);
		assertEquals(Arrays.asList(2, 2), runBulk("Delete Email Forwarders"));
		waitRows(SALES, NOREPLY);
		assertEquals(Arrays.asList("sales@demo.test", "noreply@demo.test"), panelList("Email", "listforwards", "dest"));
	}
}
