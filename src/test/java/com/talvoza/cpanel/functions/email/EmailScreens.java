package com.talvoza.cpanel.functions.email;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;

import java.util.List;


import stubs.panel.EmailModule;

/** Steps the e-mail screens share: the stand-in's e-mail state, the list, row ticks, the bulk dialog. */
abstract class EmailScreens extends Screens {

	EmailModule mail() {
		return EmailModule.of(panel);
	}


	/** The rows of the list on top, none while another screen is on top. */
	List<String> shown() {
		return list() == null ? new java.util.ArrayList<String>() : rows(list());
	}


	/** Waits until the list shows a row containing the text. */
	void waitForRow(final String text) {
		waitFor("a row with '" + text + "'", () -> shown().toString().contains(text));
	}


	/** Alert message text of the latest alert dialog. */
	static String alertText() {
		return String.valueOf(shadowOf(alert()).getMessage());
	}

	/** Ticks the row's check mark as a tap on it does. */
	void tick(int position) {
		ListView list = list();
		((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cbCheckMark)).performClick();
		idle();
	}

	/** The bulk-delete dialog (TaskProgressDialog): its Delete or Close button. */
	static void bulk(Dialog d, int button) {
		d.findViewById(button).performClick();
		idle();
	}

	static void pick(AdapterView<?> spinner, String value) {
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			if (value.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
				spinner.setSelection(i);
				idle();
				return;
			}
		throw new AssertionError("no '" + value + "' among the choices");
	}

	static boolean visible(View v) {
		return v.getVisibility() == View.VISIBLE;
	}
}
