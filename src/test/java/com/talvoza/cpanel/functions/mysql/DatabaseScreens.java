package com.talvoza.cpanel.functions.mysql;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

import stubs.panel.DatabasesModule;

/** Steps shared by the MySQL and PostgreSQL screen tests. */
public abstract class DatabaseScreens extends Screens {

	protected DatabasesModule state() {
		return DatabasesModule.of(panel);
	}

	protected ListView list(int id) {
		return (ListView) content().findViewById(id);
	}


	/** Idles until the list on top (by id) has a row with that name. */
	protected void waitForRow(final int listId, final String name) {
		waitFor("'" + name + "' listed", () -> content().findViewById(listId) != null && names(list(listId)).contains(name));
	}

	/** Ticks the rows named so through their checkbox, as the user does. */
	protected static void tick(ListView list, String... names) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Arrays.asList(names).contains(name(row))) {
				row.findViewById(R.id.cbCheckMark).performClick();
				idle();
			}
		}
	}

	protected static List<String> ticked(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((CheckBox) row.findViewById(R.id.cbCheckMark)).isChecked())
				out.add(name(row));
		}
		return out;
	}

	/** The names the rows show (the first text of a row that is not its checkbox's). */
	protected static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.add(name(list.getAdapter().getView(i, null, list)));
		return out;
	}

	static String name(View row) {
		for (String t : texts(row))
			if (!t.trim().isEmpty())
				return t.trim();
		return "";
	}

	/** The latest alert dialog that is not a progress dialog, or null. */
	protected static AlertDialog latest() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d instanceof ProgressDialog ? null : d;
	}

	protected static String message(AlertDialog d) {
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	protected static String title(AlertDialog d) {
		return d == null ? "" : String.valueOf(shadowOf(d).getTitle());
	}
}
