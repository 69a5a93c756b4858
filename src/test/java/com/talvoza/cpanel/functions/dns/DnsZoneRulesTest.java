package com.talvoza.cpanel.functions.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import stubs.panel.SslDnsModule;

/** The checks and error paths the DNS zone jobs rest on. */
public class DnsZoneRulesTest extends Screens {


	List<String> shown() {
		List<String> out = new ArrayList<String>();
		for (String r : rows(list()))
			out.add(r.trim());
		return out;
	}

	void openZone() throws Exception {
		open("dnszones");
		TestSupport.waitUntil("the domains", () -> shown().contains("demo.test"));
		clickRow(list(), shown().indexOf("demo.test"));
		TestSupport.waitUntil("the zone", () -> ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 3);
	}

	/** Submits the form and returns the error shown on the field. */
	String submitError(int field) {
		click(R.id.btnSubmit);
		CharSequence e = ((EditText) content().findViewById(field)).getError();
		return e == null ? null : e.toString();
	}

	@Test
	public void theRecordFormShowsItsOwnMessagesAndSendsNothing() throws Exception {
		openZone();
		click(R.id.imgEmailAddAccount);
		assertEquals("Name cannot be empty", submitError(R.id.edDNSZoneAddName));
		type(R.id.edDNSZoneAddName, "bad name.demo.test");
		assertEquals("Invalid name", submitError(R.id.edDNSZoneAddName));
		type(R.id.edDNSZoneAddName, "api.demo.test");
		assertEquals("TTL cannot be empty", submitError(R.id.edDNSZoneAddTtl));
		type(R.id.edDNSZoneAddTtl, "300");
		assertEquals("Address cannot be empty", submitError(R.id.edDNSZoneAddAddress));
		type(R.id.edDNSZoneAddAddress, "300.1.1.1");
		assertEquals("Invalid IP address", submitError(R.id.edDNSZoneAddAddress));
		((Spinner) content().findViewById(R.id.spnDNSZoneAddType)).setSelection(1);
		idle();
		assertEquals(View.GONE, content().findViewById(R.id.llDNSZoneAddAddress).getVisibility());
		assertEquals("CNAME cannot be empty", submitError(R.id.edDNSZoneAddCNAME));
		((Spinner) content().findViewById(R.id.spnDNSZoneAddType)).setSelection(2);
		idle();
		assertEquals("TXT data cannot be empty", submitError(R.id.edDNSZoneAddTXT));
		assertEquals(0, panel.calls("2:ZoneEdit::add_zone_record"));
	}

	@Test
	public void aRecordThePanelRefusesShowsAnErrorAndIsNotAdded() throws Exception {
		openZone();
		int before = SslDnsModule.of(panel).zones.get("demo.test").size();
		click(R.id.imgEmailAddAccount);
		type(R.id.edDNSZoneAddName, "api.demo.test");
		type(R.id.edDNSZoneAddTtl, "300");
		((Spinner) content().findViewById(R.id.spnDNSZoneAddType)).setSelection(1);
		idle();
		type(R.id.edDNSZoneAddCNAME, "not_a_host");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the refusal", () -> panel.calls("2:ZoneEdit::add_zone_record") == 1 && alert().isShowing());
		assertTrue(content().findViewById(R.id.btnSubmit).isShown());
		assertEquals(before, SslDnsModule.of(panel).zones.get("demo.test").size());
	}

	@Test
	public void aFailedDeleteAmongSeveralShowsItsErrorOnItsRow() throws Exception {
		openZone();
		for (String row : new String[] { "www.demo.test. CNAME", "mail.demo.test. A" })
			list().getAdapter().getView(shown().indexOf(row), null, list()).findViewById(R.id.cbCheckMark).performClick();
		idle();
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		// the mail record goes away on the panel before the delete reaches it
		List<JSONObject> zone = SslDnsModule.of(panel).zones.get("demo.test");
		zone.removeIf(r -> r.optString("name").equals("mail.demo.test."));
		tasks.findViewById(R.id.btnDelete).performClick();
		ListView status = (ListView) tasks.findViewById(R.id.lvTask);
		TestSupport.waitUntil("both deletes answered", () -> panel.calls("2:ZoneEdit::remove_zone_record") == 2
				&& rows(status).toString().contains("\u2713") && "Close".equals(((android.widget.Button) tasks.findViewById(R.id.btnCancel)).getText().toString()));
		assertEquals("[mail.demo.test., www.demo.test. \u2713]", rows(status).toString());
		View failed = status.getAdapter().getView(0, null, status).findViewById(R.id.imgTaskShowDialog);
		assertEquals(View.VISIBLE, failed.getVisibility());
		failed.performClick();
		idle();
		assertTrue(shadowOf(alert()).getMessage().toString().contains("No record at line 5."));
	}
}
