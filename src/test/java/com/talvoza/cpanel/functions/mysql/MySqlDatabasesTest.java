package com.talvoza.cpanel.functions.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.junit.Test;

/** MySQL databases (drawer key mysqldb, dashboard tile sqldatabases). */
public class MySqlDatabasesTest extends DatabaseScreens {

	ListView dbs() {
		return list(R.id.lvAccountListing);
	}

	ListView users() {
		return list(R.id.lvMySqlUserListing);
	}

	String shown(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	/** Opens the list and taps the database's row. */
	void openDetail(String db) throws Exception {
		open("mysqldb");
		waitForRow(R.id.lvAccountListing, db);
		clickRow(dbs(), names(dbs()).indexOf(db));
		assertEquals(db, shown(R.id.txtMySQLDBdatabase));
	}

	/** Opens the privileges screen from the detail's "+" and waits for the privilege rows. */
	ListView openGrant(String db) throws Exception {
		openDetail(db);
		click(R.id.imgAddUserPerm);
		waitFor("the privileges", () -> list(R.id.lvMySqlPermListing).getCount() > 0);
		return list(R.id.lvMySqlPermListing);
	}

	@Test
	public void listShowsEachDatabaseWithItsSizeAndFilters() throws Exception {
		open("mysqldb");
		waitForRow(R.id.lvAccountListing, "demo_shop");
		assertEquals(Arrays.asList(" demo_blog 3.50 MB", " demo_shop 8.25 MB"), rows(dbs()));
		type(R.id.edEmailAccountListingFilter, "sho");
		idle();
		assertEquals(Arrays.asList("demo_shop"), names(dbs()));
	}

	@Test
	public void dashboardTileOpensTheList() throws Exception {
		state().mysqlDbs.put("demo_extra", 0.5);
		login();
		GridView grid = (GridView) content().findViewById(R.id.gridDashboard);
		int tile = rows(grid).indexOf("3 / 10 MySQL Databases");
		grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
		idle();
		waitForRow(R.id.lvAccountListing, "demo_extra");
		assertEquals(3, dbs().getCount());
	}

	@Test
	public void createsADatabase() throws Exception {
		open("mysqldb");
		waitForRow(R.id.lvAccountListing, "demo_shop");
		click(R.id.imgEmailAddAccount);
		type(R.id.edDBName, "orders");
		click(R.id.btnSubmit);
		waitFor("the created dialog", () -> latest() != null);
		assertEquals(home.getString(R.string.the_database_has_been_successfully_created_), message(latest()));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow(R.id.lvAccountListing, "demo_orders");
		assertTrue(state().mysqlDbs.containsKey("demo_orders"));
	}

	@Test
	public void detailShowsSizeAndLinkedUsers() throws Exception {
		openDetail("demo_shop");
		assertEquals("8.25 MB", shown(R.id.txtMySQLDBSize));
		assertEquals("1", shown(R.id.txtMySQLDBUsersCount));
		assertEquals(Collections.singletonList("demo_shopadm"), names(users()));
	}

	@Test
	public void repairsADatabase() throws Exception {
		openDetail("demo_blog");
		click(R.id.btnMySQLDBRepair);
		waitFor("the repair toast", () -> home.getString(R.string.database_repair_process_initiated_successfully).equals(toast()));
		assertEquals(1, panel.calls("1:Mysql::repairdb"));
	}

	@Test
	public void grantsAUserPrivilegesAndSeesItOnTheDetail() throws Exception {
		ListView privileges = openGrant("demo_blog");
		Spinner user = (Spinner) content().findViewById(R.id.spnMySqlPrivilageUsername);
		user.setSelection(0);
		assertEquals("demo_shopadm", user.getSelectedItem());
		tick(privileges, "SELECT", "INSERT");
		click(R.id.btnSubmit);
		waitFor("the granted dialog", () -> message(latest()).contains("User: demo_shopadm"));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("demo_reader", "demo_shopadm"), names(users()));
		assertEquals("2", shown(R.id.txtMySQLDBUsersCount));
		assertEquals(new TreeSet<>(Arrays.asList("INSERT", "SELECT")), new TreeSet<>(state().mysqlGrants.get("demo_blog").get("demo_shopadm")));
	}

	@Test
	public void grantsAllPrivilegesWithSelectAll() throws Exception {
		openGrant("demo_blog");
		click(R.id.cbSelectAll);
		assertEquals(names(list(R.id.lvMySqlPermListing)), ticked(list(R.id.lvMySqlPermListing)));
		click(R.id.btnSubmit);
		waitFor("the granted dialog", () -> message(latest()).contains("User: demo_shopadm"));
		assertEquals(Collections.singleton("ALL PRIVILEGES"), state().mysqlGrants.get("demo_blog").get("demo_shopadm"));
	}

	@Test
	public void editsAUsersPrivilegesWithTheGrantedOnesTicked() throws Exception {
		openDetail("demo_blog");
		clickRow(users(), 0);
		waitFor("the privileges", () -> list(R.id.lvMySqlPermListing).getCount() > 0);
		ListView privileges = list(R.id.lvMySqlPermListing);
		assertEquals(Arrays.asList("SELECT", "SHOW VIEW"), ticked(privileges));
		tick(privileges, "UPDATE");
		click(R.id.btnSubmit);
		waitFor("the detail again", () -> content().findViewById(R.id.lvMySqlUserListing) != null);
		assertEquals(home.getString(R.string.privilage_assigned_successfully), toast());
		assertEquals(new TreeSet<>(Arrays.asList("SELECT", "SHOW VIEW", "UPDATE")), new TreeSet<>(state().mysqlGrants.get("demo_blog").get("demo_reader")));
	}

	@Test
	public void editsAUserWhoHoldsNoPrivilegesYet() throws Exception {
		state().mysqlGrants.get("demo_blog").get("demo_reader").clear();
		openDetail("demo_blog");
		clickRow(users(), 0);
		waitFor("the privileges", () -> list(R.id.lvMySqlPermListing).getCount() > 0);
		assertEquals(Collections.emptyList(), ticked(list(R.id.lvMySqlPermListing)));
	}

	@Test
	public void revokesAUser() throws Exception {
		openDetail("demo_blog");
		swipeMenu(users(), 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the user gone", () -> users().getCount() == 0);
		assertEquals("0", shown(R.id.txtMySQLDBUsersCount));
		assertFalse(state().mysqlGrants.get("demo_blog").containsKey("demo_reader"));
	}

	@Test
	public void deletesFromTheDetail() throws Exception {
		openDetail("demo_blog");
		click(R.id.btnMySQLDBDelete);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the list without demo_blog", () -> content().findViewById(R.id.lvAccountListing) != null
				&& names(dbs()).equals(Collections.singletonList("demo_shop")));
		assertFalse(state().mysqlDbs.containsKey("demo_blog"));
	}

	@Test
	public void deletesBySwipe() throws Exception {
		open("mysqldb");
		waitForRow(R.id.lvAccountListing, "demo_shop");
		swipeMenu(dbs(), 1, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the list without demo_shop", () -> names(dbs()).equals(Collections.singletonList("demo_blog")));
		assertEquals(Collections.singleton("demo_blog"), state().mysqlDbs.keySet());
	}

	@Test
	public void deletesSeveralAtOnce() throws Exception {
		state().mysqlDbs.put("demo_logs", 1.0);
		open("mysqldb");
		waitForRow(R.id.lvAccountListing, "demo_logs");
		tick(dbs(), "demo_blog", "demo_logs");
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		tasks.findViewById(R.id.btnDelete).performClick();
		waitFor("both deleted", () -> state().mysqlDbs.keySet().equals(Collections.singleton("demo_shop")));
		idle();
		tasks.findViewById(R.id.btnCancel).performClick();
		waitFor("the reloaded list", () -> names(dbs()).equals(Collections.singletonList("demo_shop")));
	}

	// ---- rules and error paths ----

	@Test
	public void createChecksTheNameBeforeSending() throws Exception {
		open("mysqldb");
		waitForRow(R.id.lvAccountListing, "demo_shop");
		click(R.id.imgEmailAddAccount);
		TextView name = (TextView) content().findViewById(R.id.edDBName);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.database_name_cannot_be_empty), String.valueOf(name.getError()));
		type(R.id.edDBName, "ab");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.please_enter_valid_database_name), String.valueOf(name.getError()));
		assertEquals(0, panel.calls("2:MysqlFE::createdb"));
	}

	@Test
	public void aRefusedCreateShowsAnErrorAndAddsNothing() throws Exception {
		open("mysqldb");
		waitForRow(R.id.lvAccountListing, "demo_shop");
		click(R.id.imgEmailAddAccount);
		type(R.id.edDBName, "shop");
		click(R.id.btnSubmit);
		waitFor("the error dialog", () -> title(latest()).startsWith("Error Code"));
		assertEquals(2, state().mysqlDbs.size());
	}

	@Test
	public void grantNeedsAPrivilege() throws Exception {
		openGrant("demo_blog");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.select_atleast_one_privilage_), toast());
		assertEquals(0, panel.calls("2:MysqlFE::setdbuserprivileges"));
	}
}
