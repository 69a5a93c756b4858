package com.talvoza.cpanel.functions.postrges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.DatabaseScreens;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** PostgreSQL databases (drawer key postgresdb). */
public class PostgresDatabasesTest extends DatabaseScreens {

	ListView dbs() {
		return list(R.id.lvAccountListing);
	}

	ListView users() {
		return list(R.id.lvPostgresUserListing);
	}

	String shown(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	void openList() throws Exception {
		open("postgresdb");
		waitForRow(R.id.lvAccountListing, "demo_stats");
	}

	void openDetail(String db) throws Exception {
		openList();
		clickRow(dbs(), names(dbs()).indexOf(db));
		assertEquals(db, shown(R.id.txtPostgresDBdatabase));
	}

	@Test
	public void listShowsEachDatabaseWithItsSizeAndFilters() throws Exception {
		openList();
		assertEquals(Arrays.asList(" demo_geo 1.75 MB", " demo_stats 6.10 MB"), rows(dbs()));
		type(R.id.edEmailAccountListingFilter, "geo");
		idle();
		assertEquals(Arrays.asList("demo_geo"), names(dbs()));
	}

	@Test
	public void createsADatabase() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		type(R.id.edDBName, "tiles");
		click(R.id.btnSubmit);
		waitFor("the created dialog", () -> latest() != null);
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow(R.id.lvAccountListing, "demo_tiles");
		assertTrue(state().pgDbs.containsKey("demo_tiles"));
	}

	@Test
	public void detailShowsSizeAndUsers() throws Exception {
		openDetail("demo_stats");
		assertEquals("6.10 MB", shown(R.id.txtPostgresDBSize));
		assertEquals("1", shown(R.id.txtPostgresDBUsersCount));
		assertEquals(Collections.singletonList("demo_analyst"), names(users()));
	}

	@Test
	public void initializesTheCache() throws Exception {
		openDetail("demo_stats");
		click(R.id.btnPostgresDBInitCache);
		waitFor("the cache toast", () -> home.getString(R.string.cache_initilized).equals(toast()));
		assertEquals(1, panel.calls("1:Postgres::initcache"));
	}

	@Test
	public void assignsAUserAndSeesIt() throws Exception {
		openDetail("demo_geo");
		click(R.id.imgAddUserPerm);
		Spinner user = (Spinner) content().findViewById(R.id.spnPostgresPrivilageUsername);
		waitFor("the users", () -> user.getCount() == 2);
		user.setSelection(0);
		assertEquals("demo_analyst", user.getSelectedItem());
		click(R.id.btnSubmit);
		waitFor("the assigned dialog", () -> latest() != null);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Collections.singletonList("demo_analyst"), names(users()));
		assertEquals("1", shown(R.id.txtPostgresDBUsersCount));
		assertEquals(Collections.singleton("demo_analyst"), state().pgGrants.get("demo_geo"));
	}

	@Test
	public void removesAUser() throws Exception {
		openDetail("demo_stats");
		swipeMenu(users(), 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the user gone", () -> users().getCount() == 0);
		assertEquals("0", shown(R.id.txtPostgresDBUsersCount));
		assertTrue(state().pgGrants.get("demo_stats").isEmpty());
	}

	@Test
	public void deletesFromTheDetail() throws Exception {
		openDetail("demo_geo");
		click(R.id.btnPostgresDBDelete);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the list without demo_geo", () -> content().findViewById(R.id.lvAccountListing) != null
				&& names(dbs()).equals(Collections.singletonList("demo_stats")));
		assertFalse(state().pgDbs.containsKey("demo_geo"));
	}

	@Test
	public void deletesBySwipe() throws Exception {
		openList();
		swipeMenu(dbs(), 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the list without demo_geo", () -> names(dbs()).equals(Collections.singletonList("demo_stats")));
		assertEquals(Collections.singleton("demo_stats"), state().pgDbs.keySet());
	}

	@Test
	public void deletesSeveralAtOnce() throws Exception {
		openList();
		click(R.id.cbSelectAll);
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		tasks.findViewById(R.id.btnDelete).performClick();
		waitFor("both deleted", () -> state().pgDbs.isEmpty());
		idle();
		tasks.findViewById(R.id.btnCancel).performClick();
		waitFor("the empty list", () -> dbs().getCount() == 0);
	}

	// ---- rules and error paths ----

	@Test
	public void createChecksTheNameBeforeSending() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		TextView name = (TextView) content().findViewById(R.id.edDBName);
		click(R.id.btnSubmit);
		assertEquals("Database name cannot be empty", String.valueOf(name.getError()));
		type(R.id.edDBName, "x");
		click(R.id.btnSubmit);
		assertEquals("Please enter valid Database name", String.valueOf(name.getError()));
		assertEquals(0, panel.calls("1:Postgres::adddb"));
	}
}
