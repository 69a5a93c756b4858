package com.talvoza.cpanel.functions.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** MX (dnsmx): the domains, a domain's records, add, edit, delete one and several. */
public class MxTest extends EmailScreens {

	/** Opens the MX records of the main domain from the domain list. */
	void openRecords() throws Exception {
		open("dnsmx");
		waitForRow(panel.mainDomain);
		clickRow(list(), shown().indexOf(panel.mainDomain));
		waitForRow("backup-mx.example.net");
	}

	int row(String text) {
		List<String> rows = shown();
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).contains(text))
				return i;
		throw new AssertionError("no row with " + text + " in " + rows);
	}

	String records() throws Exception {
		StringBuilder out = new StringBuilder();
		for (JSONObject o : mail().mx.get(panel.mainDomain))
			out.append(o.getString("mx")).append(':').append(o.getString("priority")).append(' ');
		return out.toString().trim();
	}

	@Test
	public void domainsListLeadsToTheDomainsRecords() throws Exception {
		open("dnsmx");
		waitForRow(panel.mainDomain);
		assertTrue(shown().toString(), shown().contains("demo-alias.test"));
		clickRow(list(), shown().indexOf(panel.mainDomain));
		waitForRow("backup-mx.example.net");
		assertEquals(2, shown().size());
		assertTrue(shown().get(row("demo.test")).contains("Priority:0") && shown().get(row("backup-mx")).contains("Priority:10"));
	}

	@Test
	public void addedRecordIsListedWhenTheFormCloses() throws Exception {
		openRecords();
		click(R.id.imgEmailAddAccount);
		type(R.id.edMxEntryAddPriority, "20");
		type(R.id.edMxEntryAddDestination, "mx3.example.net");
		click(R.id.btnSubmit);
		waitForToast(home.getString(R.string.mx_added_successfully));
		assertEquals("demo.test:0 backup-mx.example.net:10 mx3.example.net:20", records());
		waitForRow("mx3.example.net");
	}

	@Test
	public void editedRecordIsListedWhenTheFormCloses() throws Exception {
		openRecords();
		clickRow(list(), row("backup-mx"));
		assertEquals("backup-mx.example.net", ((TextView) content().findViewById(R.id.txtMxEntryAddDestination)).getText().toString());
		type(R.id.edMxEntryAddPriority, "5");
		type(R.id.edMxEntryAddDestination, "relay.example.net");
		click(R.id.btnSubmit);
		waitForToast(home.getString(R.string.mx_edited_successfully));
		assertEquals("demo.test:0 relay.example.net:5", records());
		waitForRow("relay.example.net");
	}

	@Test
	public void swipeDeletesOneRecord() throws Exception {
		openRecords();
		swipeMenu(list(), row("backup-mx"), 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.mx_entry_deleted_successfully));
		assertEquals("demo.test:0", records());
		waitFor("one row left", () -> shown().size() == 1);
	}

	@Test
	public void severalRecordsDeleteAtOnce() throws Exception {
		openRecords();
		click(R.id.cbSelectAll);
		click(R.id.imgMultipleDelete);
		final Dialog bulk = dialog();
		bulk(bulk, R.id.btnDelete);
		waitFor("both deletes", () -> mail().mx.get(panel.mainDomain).isEmpty()
				&& "Close".equals(((TextView) bulk.findViewById(R.id.btnCancel)).getText().toString()));
		bulk(bulk, R.id.btnCancel);
		waitFor("the empty list", () -> shown().isEmpty() || !visible(list()));
	}

	@Test
	public void formChecksPriorityAndDestinationBeforeSending() throws Exception {
		openRecords();
		click(R.id.imgEmailAddAccount);
		EditText priority = (EditText) content().findViewById(R.id.edMxEntryAddPriority);
		EditText destination = (EditText) content().findViewById(R.id.edMxEntryAddDestination);
		click(R.id.btnSubmit);
		assertEquals("Please enter priority.", String.valueOf(priority.getError()));
		priority.setText("1000");
		click(R.id.btnSubmit);
		assertEquals("Please enter destination.", String.valueOf(destination.getError()));
		destination.setText("mx.example.net");
		click(R.id.btnSubmit);
		assertEquals("Priority must be a positive integer.(0-999)", String.valueOf(priority.getError()));
		priority.setText("10");
		destination.setText("not a host");
		click(R.id.btnSubmit);
		assertTrue(String.valueOf(destination.getError()).startsWith("Destination must be a FQDN"));
		assertEquals(0, panel.calls("2:Email::addmx"));
	}

	@Test
	public void panelRefusesAnExistingExchange() throws Exception {
		openRecords();
		click(R.id.imgEmailAddAccount);
		type(R.id.edMxEntryAddPriority, "30");
		type(R.id.edMxEntryAddDestination, "backup-mx.example.net");
		click(R.id.btnSubmit);
		waitFor("the error", () -> panel.calls("2:Email::addmx") == 1 && String.valueOf(org.robolectric.Shadows.shadowOf(alert()).getTitle()).startsWith("Error Code"));
		assertEquals("demo.test:0 backup-mx.example.net:10", records());
	}
}
