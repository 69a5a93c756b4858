package com.talvoza.cpanel.functions.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** MySQL users (drawer key mysqlusr): list, filter, create, delete one and several. */
public class MySqlUsersTest extends DatabaseScreens {

	ListView users() {
		return list(R.id.lvAccountListing);
	}

	void openUsers() throws Exception {
		open("mysqlusr");
		waitForRow(R.id.lvAccountListing, "demo_reader");
	}

	@Test
	public void listShowsTheUsersAndFiltersIgnoringCase() throws Exception {
		openUsers();
		assertEquals(Arrays.asList("demo_reader", "demo_shopadm"), names(users()));
		type(R.id.edEmailAccountListingFilter, "SHOP");
		idle();
		assertEquals(Arrays.asList("demo_shopadm"), names(users()));
	}

	@Test
	public void createsAUserWithAGeneratedPassword() throws Exception {
		openUsers();
		click(R.id.imgEmailAddAccount);
		assertEquals("demo_", ((TextView) content().findViewById(R.id.txtDBUserPrefix)).getText().toString());
		EditText password = (EditText) content().findViewById(R.id.edDBPassword);
		click(R.id.btnDBGeneratePassword);
		String generated = password.getText().toString();
		assertTrue(generated.length() >= 10);
		click(R.id.cbDBShowPassword);
		assertNull(password.getTransformationMethod());
		type(R.id.edDBUsername, "backup");
		click(R.id.btnSubmit);
		waitFor("the created dialog", () -> message(latest()).equals(home.getString(R.string.the_user_has_been_successfully_created_)));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow(R.id.lvAccountListing, "demo_backup");
		assertEquals(generated, state().mysqlUsers.get("demo_backup"));
	}

	@Test
	public void createShowsThePrefixWhenTheLastUserLacksIt() throws Exception {
		state().mysqlUsers.put("legacy", "Legacy-Pass-1");
		openUsers();
		click(R.id.imgEmailAddAccount);
		TextView prefix = (TextView) content().findViewById(R.id.txtDBUserPrefix);
		assertEquals(View.VISIBLE, prefix.getVisibility());
		assertEquals("demo_", prefix.getText().toString());
	}

	@Test
	public void deletesAUserBySwipe() throws Exception {
		openUsers();
		swipeMenu(users(), 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the list without demo_reader", () -> names(users()).equals(Collections.singletonList("demo_shopadm")));
		assertFalse(state().mysqlUsers.containsKey("demo_reader"));
		assertFalse(state().mysqlGrants.get("demo_blog").containsKey("demo_reader"));
	}

	@Test
	public void deletesSeveralUsersAtOnce() throws Exception {
		openUsers();
		click(R.id.cbSelectAll);
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		tasks.findViewById(R.id.btnDelete).performClick();
		waitFor("both deleted", () -> state().mysqlUsers.isEmpty());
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
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.username_cannot_be_empty), String.valueOf(user.getError()));
		type(R.id.edDBUsername, "no.dots");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.please_enter_valid_username), String.valueOf(user.getError()));
		type(R.id.edDBUsername, "backup");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.password_cannot_be_empty), String.valueOf(password.getError()));
		assertEquals(0, panel.calls("2:MysqlFE::createdbuser"));
	}
}
