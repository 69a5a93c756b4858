package com.talvoza.cpanel.functions.postrges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.DatabaseScreens;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** PostgreSQL users (drawer key postgresusr): list, filter, create, delete one and several. */
public class PostgresUsersTest extends DatabaseScreens {

	ListView users() {
		return list(R.id.lvAccountListing);
	}

	void openUsers() throws Exception {
		open("postgresusr");
		waitForRow(R.id.lvAccountListing, "demo_mapper");
	}

	@Test
	public void listShowsTheUsersAndFilters() throws Exception {
		openUsers();
		assertEquals(Arrays.asList("demo_analyst", "demo_mapper"), names(users()));
		type(R.id.edEmailAccountListingFilter, "map");
		idle();
		assertEquals(Arrays.asList("demo_mapper"), names(users()));
	}

	@Test
	public void createsAUserWithAGeneratedPassword() throws Exception {
		openUsers();
		click(R.id.imgEmailAddAccount);
		click(R.id.btnDBGeneratePassword);
		String generated = ((EditText) content().findViewById(R.id.edDBPassword)).getText().toString();
		assertTrue(generated.length() >= 10);
		type(R.id.edDBUsername, "viewer");
		click(R.id.btnSubmit);
		waitFor("the created dialog", () -> latest() != null);
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow(R.id.lvAccountListing, "demo_viewer");
		assertEquals(generated, state().pgUsers.get("demo_viewer"));
	}

	@Test
	public void deletesAUserBySwipe() throws Exception {
		openUsers();
		swipeMenu(users(), 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the list without demo_analyst", () -> names(users()).equals(Collections.singletonList("demo_mapper")));
		assertFalse(state().pgUsers.containsKey("demo_analyst"));
		assertFalse(state().pgGrants.get("demo_stats").contains("demo_analyst"));
	}

	@Test
	public void deletesSeveralUsersAtOnce() throws Exception {
		openUsers();
		tick(users(), "demo_analyst", "demo_mapper");
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		tasks.findViewById(R.id.btnDelete).performClick();
		waitFor("both deleted", () -> state().pgUsers.isEmpty());
		idle();
		tasks.findViewById(R.id.btnCancel).performClick();
		waitFor("the empty list", () -> users().getCount() == 0);
	}

	@Test
	public void createChecksTheFormBeforeSending() throws Exception {
		openUsers();
		click(R.id.imgEmailAddAccount);
		EditText user = (EditText) content().findViewById(R.id.edDBUsername);
		EditText password = (EditText) content().findViewById(R.id.edDBPassword);
		click(R.id.btnSubmit);
		assertEquals("Username cannot be empty.", String.valueOf(user.getError()));
		type(R.id.edDBUsername, "viewer");
		click(R.id.btnSubmit);
		assertEquals("Password cannot be empty.", String.valueOf(password.getError()));
		assertEquals(0, panel.calls("1:Postgres::adduser"));
	}
}
