package com.talvoza.cpanel.functions.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.model.DialogState;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.panel.PanelServer;

/** Steps shared by the domain screens' tests: the listing, its rows and the bulk dialog. */
public abstract class DomainScreens extends Screens {



	/** Waits until the listing shows exactly these rows, in this order. */
	protected void waitRows(String... expected) {
		final List<String> want = new ArrayList<String>();
		for (String s : expected)
			want.add(s);
		try {
			waitFor("rows " + want, () -> shown().equals(want));
		} catch (AssertionError e) {
			assertEquals(want, shown());
		}
	}

	/** The rows of the listing as the user sees them (none while the list is hidden or another screen is on top). */
	protected List<String> shown() {
		List<String> out = new ArrayList<String>();
		if (list() == null || !list().isShown())
			return out;
		for (String row : rows(list()))
			out.add(row.trim());
		return out;
	}

	protected int row(String text) {
		List<String> rows = shown();
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).equals(text))
				return i;
		fail("no row '" + text + "' in " + rows);
		return -1;
	}

	protected String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	/** Ticks the check box of the rows showing these texts. */
	protected void tick(String... texts) {
		for (String text : texts) {
			int i = row(text);
			View v = list().getAdapter().getView(i, null, list());
			((CheckBox) v.findViewById(R.id.cbCheckMark)).performClick();
			idle();
		}
	}

	/** The bulk dialog: Delete starts every row; then as runBulkStarted. */
	protected List<Integer> runBulk(String title) {
		dialog().findViewById(R.id.btnDelete).performClick();
		idle();
		return runBulkStarted(title);
	}

	/** A bulk dialog whose rows run (title checked when given): their states once none is running, then Close. */
	protected List<Integer> runBulkStarted(String title) {
		final TaskProgressDialog d = (TaskProgressDialog) dialog();
		if (title != null)
			assertEquals(title, ((android.widget.TextView) d.findViewById(R.id.txtCustomLoadingTitle)).getText().toString());
		waitFor("the bulk dialog's rows", () -> d.hasNoPendingTasks());
		List<Integer> states = new ArrayList<Integer>();
		for (Object o : d.getTasks())
			states.add(((DialogState) o).getStatus());
		d.findViewById(R.id.btnCancel).performClick();
		idle();
		return states;
	}

	/** Title and message of the latest alert dialog, or "" when none is showing. */
	protected static String alertText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? "" : shadowOf(d).getTitle() + "\n" + shadowOf(d).getMessage();
	}

	protected void waitAlert(String text) {
		waitFor("a dialog showing '" + text + "' (now '" + alertText() + "')", () -> alertText().contains(text));
	}

	/** Picks the spinner entry showing this text once the spinner has it. */
	protected void select(int spinnerId, final String item) {
		final Spinner sp = (Spinner) content().findViewById(spinnerId);
		waitFor("'" + item + "' in the spinner", () -> position(sp, item) >= 0);
		waitForTasks();
		sp.setSelection(position(sp, item));
		idle();
	}

	static int position(Spinner sp, String item) {
		for (int i = 0; sp.getAdapter() != null && i < sp.getAdapter().getCount(); i++)
			if (item.equals(String.valueOf(sp.getAdapter().getItem(i))))
				return i;
		return -1;
	}

	/** Moves the focus from one field to another, as a tap on the second one does. */
	protected void focus(int fromId, int toId) {
		content().findViewById(fromId).requestFocus();
		content().findViewById(toId).requestFocus();
		idle();
	}

	/** The rows of a stand-in listing (API 2), by one field. */
	protected List<String> panelList(String module, String func, String field) throws Exception {
		List<String> out = new ArrayList<String>();
		JSONArray rows = new JSONObject(panelCall(module, func)).getJSONObject("cpanelresult").getJSONArray("data");
		for (int i = 0; i < rows.length(); i++)
			out.add(rows.getJSONObject(i).getString(field));
		return out;
	}

	/** Asks the panel stand-in directly, as any client would. */
	protected String panelCall(String module, String func, String... args) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://localhost:" + PanelServer.PORT
				+ "/json-api/cpanel?cpanel_jsonapi_module=" + module + "&cpanel_jsonapi_func=" + func + "&cpanel_jsonapi_version=2" + (args.length == 0 ? "" : "&" + String.join("&", args))).openConnection();
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((panel.user + ":" + panel.password).getBytes("UTF-8")));
		try (java.io.InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
