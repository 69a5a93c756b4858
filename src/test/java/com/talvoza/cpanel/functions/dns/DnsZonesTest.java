package com.talvoza.cpanel.functions.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import stubs.panel.SslDnsModule;

/** The DNS zone jobs: the domains, a domain's records, add, edit, delete one and several. */
public class DnsZonesTest extends Screens {


	/** The rows of the list on top, trimmed. */
	List<String> shown() {
		List<String> out = new java.util.ArrayList<String>();
		for (String r : rows(list()))
			out.add(r.trim());
		return out;
	}

	/** Waits until the list on top shows a row containing the text. */
	void waitRow(final String text) {
		TestSupport.waitUntil("a row '" + text + "'", () -> rows(list()).toString().contains(text));
	}

	/** Waits until the zone has been fetched n times and the list shows again. */
	void waitZoneLoad(int n) {
		TestSupport.waitUntil("zone load " + n, () -> panel.calls("2:ZoneEdit::fetchzone") >= n
				&& ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 3);
	}

	/** Opens the zone of the main domain (demo.test) from the domain list. */
	void openZone() throws Exception {
		open("dnszones");
		TestSupport.waitUntil("the domains", () -> shown().contains("demo.test"));
		clickRow(list(), shown().indexOf("demo.test"));
		waitZoneLoad(1);
	}

	List<JSONObject> zone() {
		return SslDnsModule.of(panel).zones.get("demo.test");
	}

	JSONObject record(String name, String type) {
		for (JSONObject r : zone())
			if (r.optString("name").equals(name) && r.optString("type").equals(type))
				return r;
		return null;
	}

	void submitForm() {
		click(R.id.btnSubmit);
	}

	@Test
	public void domainListShowsTheMainParkedAndAddonDomains() throws Exception {
		open("dnszones");
		waitRow("second-site.test");
		List<String> rows = rows(list());
		assertTrue(rows.containsAll(java.util.Arrays.asList("demo.test", "old-brand.test", "side-project.test")));
		assertFalse(rows.toString().contains("blog.demo.test"));
	}

	@Test
	public void domainListThatCannotReachThePanelShowsTheErrorPage() throws Exception {
		login();
		server.stop();
		open("dnszones");
		waitForTasks();
		assertEquals(2, ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild());
	}

	@Test
	public void aDomainsZoneListsItsARecordsCnamesAndTxtSortedByName() throws Exception {
		openZone();
		assertEquals("[demo.test. A, demo.test. TXT, mail.demo.test. A, www.demo.test. CNAME]", shown().toString());
	}

	@Test
	public void addingATxtRecordShowsItInTheZone() throws Exception {
		openZone();
		click(R.id.imgEmailAddAccount);
		type(R.id.edDNSZoneAddName, "note.demo.test");
		type(R.id.edDNSZoneAddTtl, "300");
		((Spinner) content().findViewById(R.id.spnDNSZoneAddType)).setSelection(2);
		idle();
		type(R.id.edDNSZoneAddTXT, "site=demo & owner=a+b@demo.test");
		submitForm();
		TestSupport.waitUntil("the saved toast", () -> "DNS zone record added successfully".equals(toast()));
		waitZoneLoad(2);
		assertTrue(shown().contains("note.demo.test. TXT"));
		JSONObject r = record("note.demo.test.", "TXT");
		assertEquals("site=demo & owner=a+b@demo.test", r.getString("txtdata"));
		assertEquals(300, r.getInt("ttl"));
	}

	@Test
	public void editingARecordChangesItsValue() throws Exception {
		openZone();
		clickRow(list(), shown().indexOf("mail.demo.test. A"));
		assertEquals("127.0.0.1", ((EditText) content().findViewById(R.id.edDNSZoneAddAddress)).getText().toString());
		type(R.id.edDNSZoneAddAddress, "10.0.0.9");
		type(R.id.edDNSZoneAddTtl, "600");
		submitForm();
		TestSupport.waitUntil("the saved toast", () -> "DNS zone record updated successfully".equals(toast()));
		waitZoneLoad(2);
		assertEquals("10.0.0.9", record("mail.demo.test.", "A").getString("address"));
		clickRow(list(), shown().indexOf("mail.demo.test. A"));
		assertEquals("10.0.0.9", ((EditText) content().findViewById(R.id.edDNSZoneAddAddress)).getText().toString());
		assertEquals("600", ((EditText) content().findViewById(R.id.edDNSZoneAddTtl)).getText().toString());
	}

	@Test
	public void deletingOneRecordRemovesIt() throws Exception {
		openZone();
		swipeMenu(list(), shown().indexOf("www.demo.test. CNAME"), 0);
		assertTrue(alert().isShowing());
		press(AlertDialog.BUTTON_POSITIVE);
		TestSupport.waitUntil("the deleted toast", () -> "DNS zone record deleted successfully".equals(toast()));
		waitZoneLoad(2);
		assertEquals("[demo.test. A, demo.test. TXT, mail.demo.test. A]", shown().toString());
		assertNull(record("www.demo.test.", "CNAME"));
	}

	@Test
	public void deletingSeveralRecordsRemovesEachTickedOne() throws Exception {
		openZone();
		tick(shown().indexOf("www.demo.test. CNAME"));
		tick(shown().indexOf("demo.test. TXT"));
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		assertTrue(tasks.isShowing());
		tasks.findViewById(R.id.btnDelete).performClick();
		ListView status = (ListView) tasks.findViewById(R.id.lvTask);
		TestSupport.waitUntil("both deletes done", () -> rows(status).toString().equals("[demo.test. \u2713, www.demo.test. \u2713]"));
		assertNull(record("www.demo.test.", "CNAME"));
		assertNull(record("demo.test.", "TXT"));
		tasks.findViewById(R.id.btnCancel).performClick();
		idle();
		assertFalse(tasks.isShowing());
		waitZoneLoad(2);
		assertEquals("[demo.test. A, mail.demo.test. A]", shown().toString());
	}

	void tick(int position) {
		list().getAdapter().getView(position, null, list()).findViewById(R.id.cbCheckMark).performClick();
		idle();
	}
}
