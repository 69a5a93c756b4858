package com.talvoza.cpanel.functions.mysql;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Remote MySQL hosts (mysqlremotehost) and the backups list (mysqlbackups). */
public class MySqlHostsTest extends DatabaseScreens {

	void openHosts() throws Exception {
		open("mysqlremotehost");
		waitForRow(R.id.lvAccountListing, "localhost");
	}

	@Test
	public void listShowsTheHostsAndFilters() throws Exception {
		openHosts();
		assertEquals(Arrays.asList("localhost", "192.168.1.%"), names(list(R.id.lvAccountListing)));
		type(R.id.edEmailAccountListingFilter, "192");
		idle();
		assertEquals(Arrays.asList("192.168.1.%"), names(list(R.id.lvAccountListing)));
	}

	@Test
	public void addsAHostWithAWildcard() throws Exception {
		openHosts();
		click(R.id.imgEmailAddAccount);
		type(R.id.edHostWileCard, "10.0.%");
		click(R.id.btnSubmit);
		waitFor("the added dialog", () -> message(latest()).equals(home.getString(R.string.host_has_been_added_successfully)));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow(R.id.lvAccountListing, "10.0.%");
		assertEquals(Arrays.asList("localhost", "192.168.1.%", "10.0.%"), state().hosts);
	}

	@Test
	public void addsAWildcardHostBeforeLetters() throws Exception {
		openHosts();
		click(R.id.imgEmailAddAccount);
		type(R.id.edHostWileCard, "%cdn.demo.test");
		click(R.id.btnSubmit);
		waitFor("the added dialog", () -> message(latest()).equals(home.getString(R.string.host_has_been_added_successfully)));
		assertEquals(Arrays.asList("localhost", "192.168.1.%", "%cdn.demo.test"), state().hosts);
	}

	@Test
	public void deletesAHostBySwipe() throws Exception {
		openHosts();
		swipeMenu(list(R.id.lvAccountListing), 1, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor("the list without the wildcard", () -> names(list(R.id.lvAccountListing)).equals(Collections.singletonList("localhost")));
		assertEquals(Collections.singletonList("localhost"), state().hosts);
	}

	@Test
	public void deletesSeveralHostsAtOnce() throws Exception {
		state().hosts.add("10.0.%");
		openHosts();
		tick(list(R.id.lvAccountListing), "192.168.1.%", "10.0.%");
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		tasks.findViewById(R.id.btnDelete).performClick();
		waitFor("both deleted", () -> state().hosts.equals(Collections.singletonList("localhost")));
		idle();
		tasks.findViewById(R.id.btnCancel).performClick();
		waitFor("the reloaded list", () -> names(list(R.id.lvAccountListing)).equals(Collections.singletonList("localhost")));
	}

	@Test
	public void backupsListTheDatabases() throws Exception {
		state().mysqlDbs.put("demo_logs", 1.0);
		open("mysqlbackups");
		waitForRow(R.id.lvAccountListing, "demo_logs");
		assertEquals(Arrays.asList("demo_shop", "demo_blog", "demo_logs"), names(list(R.id.lvAccountListing)));
		type(R.id.edEmailAccountListingFilter, "logs");
		idle();
		assertEquals(Arrays.asList("demo_logs"), names(list(R.id.lvAccountListing)));
	}

	@Test
	public void addNeedsAHost() throws Exception {
		openHosts();
		click(R.id.imgEmailAddAccount);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.field_is_required), String.valueOf(((TextView) content().findViewById(R.id.edHostWileCard)).getError()));
		assertEquals(0, panel.calls("2:MysqlFE::authorizehost"));
	}
}
