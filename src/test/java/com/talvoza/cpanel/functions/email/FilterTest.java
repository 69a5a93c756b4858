package com.talvoza.cpanel.functions.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Filters (emailfilters): list, create with rules and actions, detail, delete one and several; trace (emailfiltertrace). */
public class FilterTest extends EmailScreens {

	void openList() throws Exception {
		open("emailfilters");
		waitForRow("Invoices");
	}

	void spin(int id, int position) {
		((Spinner) content().findViewById(id)).setSelection(position);
		idle();
	}

	/** Fills the rule form (header, condition, joiner positions, value) and submits it. */
	void rule(int header, int condition, int option, String value) {
		spin(R.id.spnEmailFilterRuleHeader, header);
		spin(R.id.spnEmailFilterRuleCondition, condition);
		spin(R.id.spnEmailFilterRuleOption, option);
		type(R.id.edEmailFilterRuleValue, value);
		click(R.id.btnSubmit);
	}

	void action(int action, String value) {
		spin(R.id.spnEmailFilterActionAction, action);
		type(R.id.edEmailFilterActionValue, value);
		click(R.id.btnSubmit);
	}

	/** The row views shown in a holder of the create or detail form. */
	LinearLayout holder(int id) {
		return (LinearLayout) content().findViewById(id);
	}

	@Test
	public void listShowsNameAndStateAndSearches() throws Exception {
		openList();
		assertEquals(2, shown().size());
		assertTrue(shown().toString(), shown().get(0).contains("Invoices") && shown().get(0).contains("Enabled: false"));
		assertTrue(shown().get(1).contains("Spam to trash") && shown().get(1).contains("Enabled: true"));
		type(R.id.edEmailAccountListingFilter, "Inv");
		assertEquals(1, shown().size());
	}

	@Test
	public void createdFilterKeepsItsRulesAndActions() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		type(R.id.edEmailFilterName, "News letters");
		click(R.id.imgEmailFilterRulesAdd);
		rule(1, 0, 1, "weekly");
		click(R.id.imgEmailFilterRulesAdd);
		rule(0, 4, 0, "news@");
		assertEquals(2, holder(R.id.llEmailFilterRuleHolder).getChildCount());
		holder(R.id.llEmailFilterRuleHolder).getChildAt(1).findViewById(R.id.imgFilterRuleEdit).performClick();
		idle();
		assertEquals("news@", ((EditText) content().findViewById(R.id.edEmailFilterRuleValue)).getText().toString());
		type(R.id.edEmailFilterRuleValue, "digest@");
		click(R.id.btnSubmit);
		holder(R.id.llEmailFilterRuleHolder).getChildAt(0).findViewById(R.id.imgFilterRuleDelete).performClick();
		idle();
		click(R.id.imgEmailFilterActionAdd);
		action(0, "");
		click(R.id.imgEmailFilterActionAdd);
		action(2, "Not wanted");
		holder(R.id.llEmailFilterActionHolder).getChildAt(1).findViewById(R.id.imgFilterActionEdit).performClick();
		idle();
		action(1, "reader@example.org");
		holder(R.id.llEmailFilterActionHolder).getChildAt(0).findViewById(R.id.imgFilterActionDelete).performClick();
		idle();
		assertEquals(1, holder(R.id.llEmailFilterActionHolder).getChildCount());
		click(R.id.btnSubmit);
		waitFor("the stored filter", () -> mail().filters.containsKey("News letters") && alertText().contains("News letters"));
		JSONObject f = mail().filters.get("News letters");
		JSONArray rules = f.getJSONArray("rules"), actions = f.getJSONArray("actions");
		assertEquals(1, rules.length());
		assertEquals("$header_from:|begins with|digest@|and", rules.getJSONObject(0).getString("part") + "|"
				+ rules.getJSONObject(0).getString("match") + "|" + rules.getJSONObject(0).getString("val") + "|" + rules.getJSONObject(0).getString("opt"));
		assertEquals(1, actions.length());
		assertEquals("deliver reader@example.org", actions.getJSONObject(0).getString("action") + " " + actions.getJSONObject(0).getString("dest"));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow("News letters");
	}

	@Test
	public void detailShowsRulesAndActions() throws Exception {
		openList();
		clickRow(list(), 0);
		assertEquals("Invoices", ((TextView) content().findViewById(R.id.txtEmailFilterName)).getText().toString());
		assertEquals("False", ((TextView) content().findViewById(R.id.txtEmailFilterEnable)).getText().toString());
		String rules = joined(holder(R.id.llEmailFilterRuleHolder)), actions = joined(holder(R.id.llEmailFilterActionHolder));
		assertTrue(rules, rules.contains("From") && rules.contains("contains") && rules.contains("billing@"));
		assertTrue(actions, actions.contains("Redirect to e-mail") && actions.contains("accounts@demo.test"));
	}

	@Test
	public void swipeDeletesOneFilter() throws Exception {
		openList();
		swipeMenu(list(), 1, 0);
		assertTrue(alertText(), alertText().contains("Spam to trash"));
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.filter_deleted_successfully));
		assertFalse(mail().filters.containsKey("Spam to trash"));
		waitFor("the list without it", () -> shown().size() == 1);
	}

	@Test
	public void bulkDialogDeletesWithDeleteAndClosesWithClose() throws Exception {
		openList();
		click(R.id.cbSelectAll);
		click(R.id.imgMultipleDelete);
		final Dialog bulk = dialog();
		bulk(bulk, R.id.btnDelete);
		waitFor("both deletes", () -> mail().filters.isEmpty()
				&& "Close".equals(((TextView) bulk.findViewById(R.id.btnCancel)).getText().toString()));
		assertTrue(bulk.isShowing());
		bulk(bulk, R.id.btnCancel);
		assertFalse(bulk.isShowing());
		waitFor("the empty list", () -> shown().isEmpty() || !visible(list()));
	}

	@Test
	public void traceShowsTheStoredFiltersAtWork() throws Exception {
		open("emailfiltertrace");
		type(R.id.edEmailFilterTraceMessage, "From: someone@example.org\nSubject: [SPAM] cheap things\n\nBuy now");
		click(R.id.btnSubmit);
		final TextView out = (TextView) content().findViewById(R.id.txtEmailFilterTraceResponse);
		waitFor("the trace", () -> out.getText().toString().contains("Action"));
		String trace = out.getText().toString();
		assertTrue(trace, trace.contains("Condition is true: $header_subject: contains \"[SPAM]\"") && trace.contains("Action: save /dev/null"));
	}

	@Test
	public void formsCheckTheirFieldsBeforeSending() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.filter_name_cannot_be_empty), String.valueOf(((EditText) content().findViewById(R.id.edEmailFilterName)).getError()));
		type(R.id.edEmailFilterName, "x");
		click(R.id.btnSubmit);
		assertEquals("Please add atleast one Rule", toast());
		click(R.id.imgEmailFilterRulesAdd);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.please_provide_a_value), String.valueOf(((EditText) content().findViewById(R.id.edEmailFilterRuleValue)).getError()));
		rule(0, 0, 0, "a");
		click(R.id.btnSubmit);
		assertEquals("Please add atleast one Action", toast());
		click(R.id.imgEmailFilterActionAdd);
		action(1, "nobody");
		assertEquals("Invalid Email Address", String.valueOf(((EditText) content().findViewById(R.id.edEmailFilterActionValue)).getError()));
		action(4, "nofolder");
		assertEquals(home.getString(R.string.please_provide_valid_path), String.valueOf(((EditText) content().findViewById(R.id.edEmailFilterActionValue)).getError()));
		assertEquals(0, panel.calls("2:Email::storefilter"));
	}

	@Test
	public void traceNeedsAMessage() throws Exception {
		open("emailfiltertrace");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.message_cannot_be_empty), String.valueOf(((EditText) content().findViewById(R.id.edEmailFilterTraceMessage)).getError()));
		assertEquals(0, panel.calls("2:Email::tracefilter"));
	}
}
