package com.talvoza.cpanel.functions.ssl;

import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the SSL screen tests: the list on top, its loads, text and spinner lookups. */
abstract class SslScreens extends Screens {


	/** The rows of the list on top, trimmed. */
	List<String> shown() {
		List<String> out = new ArrayList<String>();
		for (String r : rows(list()))
			out.add(r.trim());
		return out;
	}

	/** Waits until the panel has answered `function` n times and the list on top shows again. */
	void waitList(String function, int n) {
		TestSupport.waitUntil(function + " " + n, () -> panel.calls(function) >= n
				&& ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 3);
	}

	/** Waits until the list on top has been built and taps the row showing the text. */
	void tapRow(String text) {
		TestSupport.waitUntil("a row '" + text + "'", () -> shown().contains(text));
		clickRow(list(), shown().indexOf(text));
	}

	String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	String error(int id) {
		CharSequence e = ((TextView) content().findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	/** The entries a spinner shows. */
	List<String> entries(int id) {
		Spinner s = (Spinner) content().findViewById(id);
		List<String> out = new ArrayList<String>();
		for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
			out.add(String.valueOf(s.getAdapter().getItem(i)));
		return out;
	}

	/** Waits until the spinner offers `item`, then selects it. */
	void pick(int id, String item) {
		TestSupport.waitUntil("'" + item + "' in the spinner", () -> entries(id).contains(item));
		waitForTasks();
		((Spinner) content().findViewById(id)).setSelection(entries(id).indexOf(item));
		idle();
	}

	/** Fills the contact fields the CSR and certificate forms share. */
	void contact(String email, String city, String state, String company, String division) {
		type(R.id.edSSLCSRCreateEmail, email);
		type(R.id.edSSLCSRCreateCity, city);
		type(R.id.edSSLCSRCreateState, state);
		type(R.id.edSSLCSRCreateCompany, company);
		type(R.id.edSSLCSRCreateCompanyDivision, division);
	}
}
