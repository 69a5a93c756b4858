package com.talvoza.cpanel.functions.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import org.junit.Test;

/** Mailing lists (mailinglist): list, detail, set password, delete one and several. */
public class MailingListTest extends EmailScreens {

	void openList() throws Exception {
		open("mailinglist");
		waitForRow("staff@demo.test");
	}

	String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsNameUsageAndAccessAndFilters() throws Exception {
		openList();
		assertEquals(2, shown().size());
		assertTrue(shown().toString(), shown().get(0).contains("news@demo.test") && shown().get(0).contains("20.00 KB")
				&& shown().get(0).contains("public"));
		type(R.id.edEmailAccountListingFilter, "staff");
		assertEquals(1, shown().size());
	}

	@Test
	public void detailShowsTheListAndSetsItsPassword() throws Exception {
		openList();
		clickRow(list(), 1);
		assertEquals("staff@demo.test", text(R.id.txtEmailAccountListUser));
		assertEquals("private", text(R.id.txtEmailAccountInfoEmail));
		click(R.id.btnEmailAccountGeneratePassword);
		String generated = text(R.id.edEmailAccountChangePassword);
		assertTrue(generated, generated.length() >= 8);
		click(R.id.btnEmailAccountEditPassword);
		waitForToast(home.getString(R.string.password_updated_successfully));
		assertEquals(generated, mail().lists.get("staff@demo.test").getString("password"));
	}

	@Test
	public void detailDeletesTheList() throws Exception {
		openList();
		clickRow(list(), 0);
		click(R.id.btnEmailAccountDelete);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.mailing_list_deleted_successfully));
		assertFalse(mail().lists.containsKey("news@demo.test"));
		waitFor("the list without news", () -> shown().size() == 1 && shown().get(0).contains("staff@"));
	}

	@Test
	public void swipeDeletesOneList() throws Exception {
		openList();
		swipeMenu(list(), 1, 0);
		assertTrue(alertText(), alertText().contains("staff@demo.test"));
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.mailing_list_deleted_successfully));
		assertFalse(mail().lists.containsKey("staff@demo.test"));
		waitFor("the list without staff", () -> shown().size() == 1);
	}

	@Test
	public void severalListsDeleteAtOnce() throws Exception {
		openList();
		tick(0);
		tick(1);
		click(R.id.imgMultipleDelete);
		final Dialog bulk = dialog();
		bulk(bulk, R.id.btnDelete);
		waitFor("both deletes", () -> mail().lists.isEmpty()
				&& "Close".equals(((TextView) bulk.findViewById(R.id.btnCancel)).getText().toString()));
		bulk(bulk, R.id.btnCancel);
		waitFor("the empty list", () -> shown().isEmpty() || !visible(list()));
	}

	@Test
	public void shortPasswordIsRefusedBeforeSending() throws Exception {
		openList();
		clickRow(list(), 0);
		type(R.id.edEmailAccountChangePassword, "short");
		click(R.id.btnEmailAccountEditPassword);
		assertEquals(home.getString(R.string.password_length_should_be_minimum_8), toast());
		assertEquals(0, panel.calls("1:Email::passwdlist"));
	}
}
