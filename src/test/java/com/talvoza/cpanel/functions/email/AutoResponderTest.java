package com.talvoza.cpanel.functions.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;

/** Autoresponders (emailautoresponder): list, create, detail, delete one and several. */
public class AutoResponderTest extends EmailScreens {

	void openList() throws Exception {
		open("emailautoresponder");
		waitForRow("sales@demo.test");
	}

	int row(String address) {
		for (int i = 0; i < shown().size(); i++)
			if (shown().get(i).contains(address))
				return i;
		throw new AssertionError("no row with " + address + " in " + shown());
	}

	String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsAddressAndSubjectAndFilters() throws Exception {
		openList();
		assertEquals(2, shown().size());
		assertTrue(shown().toString(), shown().get(0).contains("info@demo.test") && shown().get(0).contains("Out of office"));
		type(R.id.edEmailAccountListingFilter, "sales");
		assertEquals(1, shown().size());
	}

	@Test
	public void createdResponderIsStoredAndListed() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		final Spinner domains = (Spinner) content().findViewById(R.id.spnAutoResponderCreateDomain);
		waitFor("the domains", () -> domains.getAdapter() != null && domains.getAdapter().getCount() > 0);
		pick(domains, "demo.test");
		type(R.id.edAutoResponderCreateEmail, "away");
		type(R.id.edAutoResponderCreateFrom, "Front Desk");
		type(R.id.edAutoResponderCreateSubject, "On holiday");
		type(R.id.edAutoResponderCreateBody, "<b>Back on the 5th</b>");
		type(R.id.edAutoResponderCreateInterval, "4");
		click(R.id.cbAutoResponderCreateHTML);
		click(R.id.imgAutoResponderCreateStart);
		DatePickerDialog date = (DatePickerDialog) dialog();
		date.updateDate(2031, Calendar.MARCH, 2);
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		TimePickerDialog time = (TimePickerDialog) dialog();
		time.updateTime(9, 30);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2031-03-02 09:30", text(R.id.txtAutoResponderCreateStart));
		click(R.id.cbAutoResponderCreateStop);
		assertEquals("Never", text(R.id.txtAutoResponderCreateStop));
		click(R.id.btnSubmit);
		waitFor("the created dialog", () -> mail().responders.containsKey("away@demo.test") && alertText().contains("Email: away"));
		JSONObject r = mail().responders.get("away@demo.test");
		Calendar start = Calendar.getInstance();
		start.set(2031, Calendar.MARCH, 2, 9, 30, 0);
		assertEquals(String.valueOf(start.getTimeInMillis() / 1000), r.getString("start"));
		assertEquals("0", r.getString("stop"));
		assertEquals("1", r.getString("is_html"));
		assertEquals("<b>Back on the 5th</b>", r.getString("body"));
		assertEquals("Front Desk|On holiday|4", r.getString("from") + "|" + r.getString("subject") + "|" + r.getString("interval"));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow("away@demo.test");
	}

	@Test
	public void detailShowsWhatWasStored() throws Exception {
		openList();
		clickRow(list(), 1);
		waitFor("the detail", () -> "Sales".equals(text(R.id.txtEmailAutoResponderInfoFrom)));
		assertEquals("Thanks", text(R.id.txtEmailAutoResponderInfoSubject));
		assertEquals("Thanks for writing", text(R.id.txtEmailAutoResponderInfoBody).trim());
		assertEquals("24", text(R.id.txtEmailAutoResponderInfoInterval));
		SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
		assertEquals(f.format(new java.util.Date(1893456000000L)), text(R.id.txtEmailAutoResponderInfoStart));
		assertEquals(f.format(new java.util.Date(1896134400000L)), text(R.id.txtEmailAutoResponderInfoEnd));
	}

	@Test
	public void detailOfAPlusAddressShowsItsResponder() throws Exception {
		mail().responders.put("info+fr@demo.test", new JSONObject().put("email", "info+fr@demo.test").put("from", "Accueil").put("subject", "Absent"));
		openList();
		clickRow(list(), row("info+fr@demo.test"));
		waitFor("the detail", () -> "Accueil".equals(text(R.id.txtEmailAutoResponderInfoFrom)));
		assertEquals("Absent", text(R.id.txtEmailAutoResponderInfoSubject));
	}

	@Test
	public void swipeDeletesOneResponder() throws Exception {
		openList();
		swipeMenu(list(), 0, 0);
		assertTrue(alertText(), alertText().contains("info@demo.test"));
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.auto_responder_deleted_successfully));
		assertFalse(mail().responders.containsKey("info@demo.test"));
		waitFor("the list without info", () -> shown().size() == 1);
	}

	@Test
	public void swipeDeletesAPlusAddressedResponder() throws Exception {
		mail().responders.put("info+fr@demo.test", new JSONObject().put("email", "info+fr@demo.test").put("subject", "Absent"));
		openList();
		swipeMenu(list(), row("info+fr@demo.test"), 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.auto_responder_deleted_successfully));
		assertFalse(mail().responders.containsKey("info+fr@demo.test"));
		assertTrue(mail().responders.containsKey("info@demo.test"));
	}

	@Test
	public void severalRespondersDeleteAtOnce() throws Exception {
		openList();
		click(R.id.cbSelectAll);
		click(R.id.imgMultipleDelete);
		final Dialog bulk = dialog();
		bulk(bulk, R.id.btnDelete);
		waitFor("both deletes", () -> mail().responders.isEmpty()
				&& "Close".equals(((TextView) bulk.findViewById(R.id.btnCancel)).getText().toString()));
		bulk(bulk, R.id.btnCancel);
		waitFor("the empty list", () -> shown().isEmpty() || !visible(list()));
	}

	@Test
	public void createFormChecksItsFieldsBeforeSending() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		final Spinner domains = (Spinner) content().findViewById(R.id.spnAutoResponderCreateDomain);
		waitFor("the domains", () -> domains.getAdapter() != null && domains.getAdapter().getCount() > 0);
		int[][] steps = { { R.id.edAutoResponderCreateEmail, R.string.email_cannot_be_empty },
				{ R.id.edAutoResponderCreateFrom, R.string.field_is_required }, { R.id.edAutoResponderCreateSubject, R.string.subject_is_required },
				{ R.id.edAutoResponderCreateBody, R.string.body_is_required }, { R.id.edAutoResponderCreateInterval, R.string.interval_is_required } };
		for (int[] step : steps) {
			click(R.id.btnSubmit);
			EditText field = (EditText) content().findViewById(step[0]);
			assertEquals(home.getString(step[1]), String.valueOf(field.getError()));
			field.setText("x");
		}
		click(R.id.btnSubmit);
		assertEquals("Please set start date", toast());
		click(R.id.cbAutoResponderCreateStart);
		click(R.id.btnSubmit);
		assertEquals("Please set stop date", toast());
		assertEquals(0, panel.calls("1:Email::addautoresponder"));
	}
}
