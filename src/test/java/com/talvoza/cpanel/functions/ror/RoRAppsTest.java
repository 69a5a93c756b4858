package com.talvoza.cpanel.functions.ror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import stubs.panel.MiscModule;

/** Ruby on Rails applications (drawer ror). */
public class RoRAppsTest extends Screens {

	MiscModule misc() {
		return MiscModule.of(panel);
	}


	List<String> openList() throws Exception {
		open("ror");
		return waitRows(misc().apps.size());
	}

	List<String> waitRows(final int count) {
		TestSupport.waitUntil(count + " app rows", () -> list() != null && list().getAdapter() != null
				&& list().getAdapter().getCount() == count && list().isShown());
		return shown();
	}

	/** The rows as shown, without the checkbox's empty text. */
	List<String> shown() {
		List<String> rows = new java.util.ArrayList<String>();
		for (String r : rows(list()))
			rows.add(r.trim());
		return rows;
	}

	/** Opens the detail screen of the row showing the app. */
	void openApp(String name) {
		List<String> rows = shown();
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).startsWith(name + " "))
				clickRow(list(), i);
	}

	void back() {
		home.onBackPressed();
		idle();
	}

	static String message(AlertDialog d) {
		return String.valueOf(Shadows.shadowOf(d).getMessage());
	}

	String error(int id) {
		CharSequence e = ((TextView) content().findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	@Test
	public void listShowsTheAppsSortedByName() throws Exception {
		List<String> rows = openList();
		assertEquals("blog Path: rails_apps/blog Status: running Load on boot: Yes", rows.get(0));
		assertEquals("shop Path: rails_apps/shop Status: not running Load on boot: No", rows.get(1));
	}

	@Test
	public void addCreatesAnApp() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		type(R.id.edRoRAppName, "forum");
		type(R.id.edRoRAppPath, "rails_apps/forum");
		((CheckBox) content().findViewById(R.id.cbRoRLoadBoot)).setChecked(true);
		((Spinner) content().findViewById(R.id.sprRoREnv)).setSelection(1);
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the added dialog", () -> "RoR Application added successfully!".equals(message(alert())));
		press(AlertDialog.BUTTON_NEGATIVE);

		assertTrue(waitRows(3).contains("forum Path: rails_apps/forum Status: not running Load on boot: Yes"));
		MiscModule.App app = misc().findApp("forum");
		assertEquals("development", app.env);
		assertEquals("1", app.loadonboot);
	}

	@Test
	public void addSendsAPathWithASpaceAsTyped() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		type(R.id.edRoRAppName, "forum");
		type(R.id.edRoRAppPath, "rails apps/forum");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the added dialog", () -> "RoR Application added successfully!".equals(message(alert())));
		press(AlertDialog.BUTTON_NEGATIVE);

		assertTrue(waitRows(3).contains("forum Path: rails apps/forum Status: not running Load on boot: No"));
	}

	@Test
	public void detailEditsAnApp() throws Exception {
		openList();
		openApp("blog");
		assertEquals("rails_apps/blog", ((TextView) content().findViewById(R.id.txtRoRAppPath)).getText().toString());
		assertTrue(((CheckBox) content().findViewById(R.id.cbRoRLoadBoot)).isChecked());
		assertEquals(0, ((Spinner) content().findViewById(R.id.sprRoREnv)).getSelectedItemPosition());

		type(R.id.edRoRAppName, "journal");
		((CheckBox) content().findViewById(R.id.cbRoRLoadBoot)).setChecked(false);
		((Spinner) content().findViewById(R.id.sprRoREnv)).setSelection(1);
		click(R.id.btnSubmit);

		assertTrue(waitRows(2).contains("journal Path: rails_apps/blog Status: running Load on boot: No"));
		assertNull(misc().findApp("blog"));
		assertEquals("development", misc().findApp("journal").env);
	}

	@Test
	public void startSoftRestartRestartAndStopAnApp() throws Exception {
		openList();
		openApp("shop");
		click(R.id.btnStart);
		TestSupport.waitUntil("the start", () -> "Start RoR Application successfully!".equals(toast()));
		assertEquals("1", misc().findApp("shop").running);
		back();
		assertTrue(waitRows(2).get(1).contains("Status: running"));

		openApp("shop");
		String pid = misc().findApp("shop").pid;
		click(R.id.btnSoftStart);
		TestSupport.waitUntil("the soft restart", () -> "Soft Restart RoR Application successfully!".equals(toast()));
		click(R.id.btnRestart);
		TestSupport.waitUntil("the restart", () -> "Restart RoR Application successfully!".equals(toast()));
		assertTrue(!pid.equals(misc().findApp("shop").pid));
		click(R.id.btnStop);
		TestSupport.waitUntil("the stop", () -> "Stop RoR Application successfully!".equals(toast()));
		assertEquals("0", misc().findApp("shop").running);
		back();
		assertTrue(waitRows(2).get(1).contains("Status: not running"));
	}

	@Test
	public void swipeDeletesOneApp() throws Exception {
		openList();
		swipeMenu(list(), 1, 0);
		assertEquals("Delete 'shop'", message(alert()));
		press(AlertDialog.BUTTON_POSITIVE);
		List<String> rows = waitRows(1);
		assertEquals("RoR application deleted successfully", toast());
		assertTrue(rows.get(0).startsWith("blog "));
		assertNull(misc().findApp("shop"));
	}

	@Test
	public void bulkDeleteRemovesTheSelectedApps() throws Exception {
		openList();
		click(R.id.cbSelectAll);
		click(R.id.imgMultipleDelete);
		final Dialog bulk = dialog();
		bulk.findViewById(R.id.btnDelete).performClick();
		TestSupport.waitUntil("both deletes", () -> misc().apps.isEmpty()
				&& "Close".equals(((TextView) bulk.findViewById(R.id.btnCancel)).getText().toString()));
		bulk.findViewById(R.id.btnCancel).performClick();
		idle();
		TestSupport.waitUntil("the empty list", () -> ((android.widget.ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 1);
	}

	@Test
	public void addChecksNameAndPathAndShowsARefusal() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		click(R.id.btnSubmit);
		assertEquals("Please provide an application name", error(R.id.edRoRAppName));
		type(R.id.edRoRAppName, "forum");
		click(R.id.btnSubmit);
		assertEquals("Please provide a path", error(R.id.edRoRAppPath));
		type(R.id.edRoRAppPath, "forum");
		click(R.id.btnSubmit);
		assertEquals("Please provide a valid path", error(R.id.edRoRAppPath));
		assertEquals(0, panel.calls("2:RoR::addapp"));

		type(R.id.edRoRAppName, "shop");
		type(R.id.edRoRAppPath, "rails_apps/shop2");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the refusal", () -> message(alert()).contains("already exists"));
		assertEquals(2, misc().apps.size());
	}

	@Test
	public void detailShowsTheRefusals() throws Exception {
		openList();
		openApp("blog");
		type(R.id.edRoRAppName, "shop");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the rename refusal", () -> message(alert()).contains("\u201cshop\u201d already exists"));
		press(AlertDialog.BUTTON_NEGATIVE);
		click(R.id.btnStart);
		TestSupport.waitUntil("the start refusal", () -> message(alert()).contains("is already running"));
		assertEquals("blog shop", misc().apps.get(0).name + " " + misc().apps.get(1).name);
	}
}
