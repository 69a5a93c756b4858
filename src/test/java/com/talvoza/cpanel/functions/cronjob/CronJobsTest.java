package com.talvoza.cpanel.functions.cronjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.List;

import org.junit.Test;

import stubs.panel.MiscModule;

/** Cron jobs (drawer currentcronjob) and the cron e-mail (drawer cronemail). */
public class CronJobsTest extends Screens {

	static final String CLEANUP = "/usr/local/bin/php /home/demo/public_html/cleanup.php";
	static final String SYNC = "/home/demo/bin/sync.sh";

	MiscModule misc() {
		return MiscModule.of(panel);
	}


	/** Opens the cron list and waits for its rows. */
	List<String> openList() throws Exception {
		open("currentcronjob");
		return waitRows(misc().cronJobs.size());
	}

	List<String> waitRows(final int count) {
		TestSupport.waitUntil(count + " cron rows", () -> list().getAdapter() != null && list().getAdapter().getCount() == count
				&& list().isShown());
		return rows(list());
	}

	String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	void fill(String minute, String hour, String day, String month, String weekday, String command) {
		type(R.id.edCronCreateMin, minute);
		type(R.id.edCronCreateHour, hour);
		type(R.id.edCronCreateDay, day);
		type(R.id.edCronCreateMonth, month);
		type(R.id.edCronCreateWeekday, weekday);
		type(R.id.edCronCreateCommand, command);
	}

	@Test
	public void listShowsTheJobsSortedByCommandAndFilters() throws Exception {
		List<String> rows = openList();
		assertTrue(rows.get(0), rows.get(0).contains("Command: " + SYNC));
		assertTrue(rows.get(0), rows.get(0).contains("Cron line: " + misc().findCronJob(SYNC).linekey));
		assertTrue(rows.get(1), rows.get(1).contains("Command: " + CLEANUP));

		type(R.id.edEmailAccountListingFilter, "php");
		idle();
		assertEquals(1, list().getAdapter().getCount());
		assertTrue(rows(list()).get(0).contains(CLEANUP));
		type(R.id.edEmailAccountListingFilter, "PHP");
		idle();
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void createAddsAJob() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		fill("30", "2", "*", "*", "0", "/home/demo/bin/report.sh --all");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the added dialog", () -> "Cron job added successfully".equals(shadowMessage(alert())));
		press(AlertDialog.BUTTON_NEGATIVE);

		List<String> rows = waitRows(3);
		assertTrue(rows.toString(), rows.get(0).contains("Command: /home/demo/bin/report.sh --all"));
		MiscModule.CronJob job = misc().findCronJob("/home/demo/bin/report.sh --all");
		assertEquals("30 2 * * 0", job.minute + " " + job.hour + " " + job.day + " " + job.month + " " + job.weekday);
	}

	@Test
	public void detailShowsTheJobAndEditChangesIt() throws Exception {
		openList();
		clickRow(list(), 0);
		assertEquals(SYNC, text(R.id.txtCronJobInfoCommand));
		assertEquals("*/15", text(R.id.txtCronJobInfoMinute));
		assertEquals("1-5", text(R.id.txtCronJobInfoWeekday));

		click(R.id.btnCronJobInfoEdit);
		assertEquals("*/15", text(R.id.edCronCreateMin));
		type(R.id.edCronCreateMin, "*/30");
		type(R.id.edCronCreateHour, "8-18");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the info screen again", () -> content().findViewById(R.id.txtCronJobInfoMinute) != null);
		assertEquals("Cron job edited successfully", toast());
		assertEquals("*/30", text(R.id.txtCronJobInfoMinute));
		assertEquals("8-18", text(R.id.txtCronJobInfoHour));
		MiscModule.CronJob job = misc().findCronJob(SYNC);
		assertEquals("*/30 8-18", job.minute + " " + job.hour);

		home.onBackPressed();
		idle();
		assertTrue(waitRows(2).toString().contains(SYNC));
	}

	@Test
	public void swipeDeletesOneJob() throws Exception {
		openList();
		swipeMenu(list(), 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		List<String> rows = waitRows(1);
		assertEquals("Cron job deleted successfully", toast());
		assertTrue(rows.get(0).contains(CLEANUP));
		assertNull(misc().findCronJob(SYNC));
	}

	@Test
	public void bulkDeleteRemovesTheSelectedJobs() throws Exception {
		openList();
		click(R.id.cbSelectAll);
		click(R.id.imgMultipleDelete);
		Dialog bulk = dialog();
		bulk.findViewById(R.id.btnDelete).performClick();
		TestSupport.waitUntil("both deletes", () -> misc().cronJobs.isEmpty()
				&& "Close".equals(((TextView) bulk.findViewById(R.id.btnCancel)).getText().toString()));
		bulk.findViewById(R.id.btnCancel).performClick();
		idle();
		TestSupport.waitUntil("the empty list", () -> content().findViewById(R.id.vf) != null
				&& ((android.widget.ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 1);
	}

	@Test
	public void cronEmailShowsTheAddressAndSetsANewOne() throws Exception {
		open("cronemail");
		waitForText("demo@demo.test");
		type(R.id.edEmailDomainForwardCreateEmail, "alerts@demo.test");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the new address", () -> "alerts@demo.test".equals(text(R.id.txtCronjobCurrEmail)));
		assertEquals("", text(R.id.edEmailDomainForwardCreateEmail));
		assertEquals("alerts@demo.test", misc().cronEmail);
	}

	@Test
	public void createChecksEveryFieldAndShowsARefusal() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		fill("", "2", "*", "*", "*", "/bin/true");
		click(R.id.btnSubmit);
		assertEquals("Minutes cannot be empty", ((TextView) content().findViewById(R.id.edCronCreateMin)).getError().toString());
		fill("5", "2", "*", "*", "*", " ");
		click(R.id.btnSubmit);
		assertEquals("Command cannot be empty", ((TextView) content().findViewById(R.id.edCronCreateCommand)).getError().toString());
		assertEquals(0, panel.calls("2:Cron::add_line"));

		fill("61x", "2", "*", "*", "*", "/bin/true");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the refusal", () -> shadowMessage(alert()).contains("Invalid value for minute"));
		assertEquals(2, misc().cronJobs.size());
	}

	@Test
	public void cronEmailRefusesAMalformedAddress() throws Exception {
		open("cronemail");
		waitForText("demo@demo.test");
		type(R.id.edEmailDomainForwardCreateEmail, "alerts.demo.test");
		click(R.id.btnSubmit);
		assertEquals("Invalid e-mail", ((TextView) content().findViewById(R.id.edEmailDomainForwardCreateEmail)).getError().toString());
		assertEquals(0, panel.calls("2:Cron::set_email"));
		assertEquals("demo@demo.test", misc().cronEmail);
	}

	static String shadowMessage(AlertDialog d) {
		return String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
	}
}
