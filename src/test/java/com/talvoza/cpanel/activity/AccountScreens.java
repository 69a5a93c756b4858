package com.talvoza.cpanel.activity;

import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps for the account list's screens (HomeScreenSlideActivity, its pages and drawer). */
abstract class AccountScreens extends Screens {

	HomeScreenSlideActivity slide;

	@Before
	public void freshMaker() throws Exception {
		maker.reset();
	}

	HomeScreenSlideActivity openList() {
		slide = accountList();
		return slide;
	}

	/** The view of a page: 0 account list, 1 add/edit form, 2 notifications. */
	View page(int index) {
		return ((Fragment) slide.fragments.get(index)).getView();
	}

	ListView accounts() {
		return (ListView) page(0).findViewById(R.id.lvServerListing);
	}

	/** The account rows as shown ("user (domain)"). */
	List<String> shown() {
		List<String> out = new ArrayList<String>();
		for (String row : rows(accounts()))
			out.add(row.trim());
		return out;
	}

	static void enter(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
		idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void tap(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/** Ticks the checkbox of a row of the account list. */
	static void tick(ListView list, int position) {
		((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cbCheckMark)).performClick();
		idle();
	}

	/** Taps an entry of the side drawer. */
	void drawer(int position) {
		ListView d = (ListView) slide.findViewById(R.id.left_drawer);
		d.performItemClick(d.getAdapter().getView(position, null, d), position, position);
		idle();
	}

	/** Waits for the first alert that is not a progress dialog and whose title starts so. */
	static AlertDialog waitForAlert(final String title) {
		TestSupport.waitUntil("a dialog '" + title + "'", () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing()
					&& String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle()).startsWith(title);
		});
		return alert();
	}


	/** The stored rows, each as its 7 columns. */
	static List<String[]> storedRows() {
		List<String[]> out = new ArrayList<String[]>();
		Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).query("cpanel", 0);
		if (c == null)
			fail("no table");
		while (c.moveToNext()) {
			String[] row = new String[7];
			for (int i = 0; i < 7; i++)
				row[i] = c.getString(i);
			out.add(row);
		}
		c.close();
		return out;
	}
}
