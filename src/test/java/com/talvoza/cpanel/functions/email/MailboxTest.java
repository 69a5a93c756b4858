package com.talvoza.cpanel.functions.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.EmailAccountAdapter;
import com.talvoza.cpanel.util.CustomProgressBar;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

import stubs.panel.EmailModule;

/** Mailboxes (emailacc): list, create, detail, delete by swipe and several at once. */
public class MailboxTest extends EmailScreens {

	void openList() throws Exception {
		open("emailacc");
		waitForRow("support@demo.test");
	}

	/** The list's own adapter, which recycles rows as a scrolling list does. */
	EmailAccountAdapter accounts() {
		return ((EmailAccountListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).accountAdapter;
	}

	@Test
	public void listShowsUsageAndFiltersByText() throws Exception {
		openList();
		assertEquals(3, shown().size());
		assertTrue(shown().get(0), shown().get(0).contains("info@demo.test") && shown().get(0).contains("250 MB"));
		View row = accounts().getView(0, null, list());
		type(R.id.edEmailAccountListingFilter, "sales");
		assertEquals(1, shown().size());
		assertTrue(shown().get(0).contains("sales@demo.test"));
		// info@'s row, recycled for sales@, must now fill its bar to sales@'s 24%.
		ViewGroup bar = (ViewGroup) accounts().getView(0, row, list()).findViewById(R.id.llProgressHolder);
		Field fill = CustomProgressBar.class.getDeclaredField("percent");
		fill.setAccessible(true);
		assertEquals(24f, fill.getFloat(bar.getChildAt(bar.getChildCount() - 1)), 0.5f);
		type(R.id.edEmailAccountListingFilter, "SALES");
		assertTrue(visible(content().findViewById(R.id.txtErrorNoAccountFound)));
	}

	@Test
	public void createdMailboxIsListed() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		final Spinner domains = (Spinner) content().findViewById(R.id.spnEmailAccountCreateDomain);
		waitFor("the domains", () -> domains.getAdapter() != null && domains.getAdapter().getCount() > 0);
		pick(domains, "demo.test");
		type(R.id.edEmailAccountCreateEmail, "newbox");
		type(R.id.edEmailAccountCreateQuota, "50");
		click(R.id.btnEmailAccountCreateGeneratePassword);
		EditText password = (EditText) content().findViewById(R.id.edEmailAccountCreatePassword);
		String generated = password.getText().toString();
		assertTrue(generated, generated.length() >= 8);
		click(R.id.cbEmailAccountCreateShowPassword);
		assertEquals(null, password.getTransformationMethod());
		click(R.id.btnSubmit);
		waitFor("the created dialog", () -> mail().mailboxes.containsKey("newbox@demo.test") && alertText().contains("newbox"));
		EmailModule.Mailbox box = mail().mailboxes.get("newbox@demo.test");
		assertEquals(50, box.quota);
		assertEquals(generated, box.password);
		assertTrue(alertText(), alertText().contains("Domain: demo.test"));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitForRow("newbox@demo.test");
	}

	@Test
	public void detailChangesPasswordAndQuotaAndRebuildsCache() throws Exception {
		openList();
		clickRow(list(), 0);
		assertEquals("info@demo.test", ((TextView) content().findViewById(R.id.txtEmailAccountInfoEmail)).getText().toString());
		type(R.id.edEmailAccountChangePassword, "Fresh-Pass-77");
		click(R.id.btnEmailAccountEditPassword);
		waitForToast(home.getString(R.string.password_updated_successfully));
		assertEquals("Fresh-Pass-77", mail().mailboxes.get("info@demo.test").password);

		type(R.id.edEmailAccountEditQuota, "100");
		click(R.id.btnEmailAccountEditQuota);
		waitForToast(home.getString(R.string.quota_updated_successfully));
		assertEquals(100, mail().mailboxes.get("info@demo.test").quota);
		String bar = ((TextView) content().findViewById(R.id.txtEmailAccountProgress)).getText().toString();
		assertTrue(bar, bar.contains("100 MB") && bar.contains("12.5"));

		click(R.id.btnEmailAccountRebuildCacheFile);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.rebuild_cache_file_successfully));
		assertEquals(1, panel.calls("2:Email::clearpopcache"));
		waitForRow("sales@demo.test");
	}

	@Test
	public void detailDeletesTheMailbox() throws Exception {
		openList();
		clickRow(list(), 1);
		click(R.id.btnEmailAccountDelete);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.email_account_deleted_successfully));
		assertFalse(mail().mailboxes.containsKey("sales@demo.test"));
		waitFor("the list without sales", () -> shown().size() == 2 && !shown().toString().contains("sales@"));
	}

	@Test
	public void swipeDeletesOneMailbox() throws Exception {
		openList();
		swipeMenu(list(), 2, 0);
		assertTrue(alertText(), alertText().contains("support@demo.test"));
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast(home.getString(R.string.email_account_deleted_successfully));
		assertFalse(mail().mailboxes.containsKey("support@demo.test"));
		waitFor("the list without support", () -> shown().size() == 2);
	}

	@Test
	public void severalMailboxesDeleteAtOnce() throws Exception {
		openList();
		tick(0);
		tick(2);
		assertTrue(visible(content().findViewById(R.id.imgMultipleDelete)));
		click(R.id.imgMultipleDelete);
		final Dialog bulk = dialog();
		bulk(bulk, R.id.btnDelete);
		waitFor("both deletes", () -> mail().mailboxes.keySet().equals(new java.util.HashSet<>(Arrays.asList("sales@demo.test"))));
		waitFor("the rows done", () -> ((Dialog) bulk).findViewById(R.id.btnCancel) != null
				&& "Close".equals(((TextView) bulk.findViewById(R.id.btnCancel)).getText().toString()));
		bulk(bulk, R.id.btnCancel);
		waitFor("the list with sales only", () -> shown().size() == 1 && shown().get(0).contains("sales@demo.test"));
	}

	@Test
	public void createFormChecksItsFieldsBeforeSending() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		final Spinner domains = (Spinner) content().findViewById(R.id.spnEmailAccountCreateDomain);
		waitFor("the domains", () -> domains.getAdapter() != null && domains.getAdapter().getCount() > 0);
		EditText email = (EditText) content().findViewById(R.id.edEmailAccountCreateEmail);
		EditText quota = (EditText) content().findViewById(R.id.edEmailAccountCreateQuota);
		EditText password = (EditText) content().findViewById(R.id.edEmailAccountCreatePassword);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.email_cannot_be_empty), String.valueOf(email.getError()));
		email.setText("other");
		quota.setText("5x");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.quota_cannot_be_empty), String.valueOf(quota.getError()));
		quota.setText("10");
		password.setText("short");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.password_length_should_be_minimum_8), String.valueOf(password.getError()));
		assertEquals(0, panel.calls("2:Email::addpop"));
	}

	@Test
	public void panelRefusesAnExistingMailbox() throws Exception {
		openList();
		click(R.id.imgEmailAddAccount);
		final Spinner domains = (Spinner) content().findViewById(R.id.spnEmailAccountCreateDomain);
		waitFor("the domains", () -> domains.getAdapter() != null && domains.getAdapter().getCount() > 0);
		pick(domains, "demo.test");
		type(R.id.edEmailAccountCreateEmail, "info");
		type(R.id.edEmailAccountCreateQuota, "10");
		type(R.id.edEmailAccountCreatePassword, "Another-Pass-1");
		click(R.id.btnSubmit);
		waitFor("the error", () -> panel.calls("2:Email::addpop") == 1 && alert().getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& String.valueOf(shadowTitle()).startsWith("Error Code"));
		assertEquals("Info-Box-2083", mail().mailboxes.get("info@demo.test").password);
	}

	@Test
	public void detailChecksPasswordAndQuotaBeforeSending() throws Exception {
		openList();
		clickRow(list(), 0);
		type(R.id.edEmailAccountChangePassword, "short");
		click(R.id.btnEmailAccountEditPassword);
		assertEquals(home.getString(R.string.password_length_should_be_minimum_8), toast());
		type(R.id.edEmailAccountEditQuota, "");
		click(R.id.btnEmailAccountEditQuota);
		assertEquals(home.getString(R.string.quota_cannot_be_empty), toast());
		assertEquals(0, panel.calls("2:Email::passwdpop") + panel.calls("2:Email::editquota"));
	}

	static CharSequence shadowTitle() {
		return org.robolectric.Shadows.shadowOf(alert()).getTitle();
	}
}
