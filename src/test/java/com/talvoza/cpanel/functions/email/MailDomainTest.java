package com.talvoza.cpanel.functions.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import java.util.Collections;

import org.junit.Test;

/** Mail domains (emaildomain), DKIM (dkimsettings), SPF (spfsettings), archiving (archievedomainlist, archivedefault). */
public class MailDomainTest extends EmailScreens {

	String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	CheckBox box(int id) {
		return (CheckBox) content().findViewById(id);
	}

	/** Row i of the archive form: its check box and its retention field. */
	View archiveRow(int i) {
		return ((LinearLayout) content().findViewById(R.id.llArchiveCnfgContent)).getChildAt(i);
	}

	void waitForArchiveRows() {
		waitFor("the archive types", () -> ((LinearLayout) content().findViewById(R.id.llArchiveCnfgContent)).getChildCount() == 3
				&& !dialog().isShowing());
	}

	@Test
	public void mailDomainsAreListed() throws Exception {
		open("emaildomain");
		waitForRow("demo-alias.test");
		assertEquals("[demo.test, demo-alias.test]", shown().toString());
		type(R.id.edEmailAccountListingFilter, "alias");
		assertEquals(1, shown().size());
	}

	@Test
	public void dkimShowsItsStateAndTurnsOff() throws Exception {
		open("dkimsettings");
		waitFor("the DKIM state", () -> "Enable".equals(text(R.id.txtSPFStatus)) && !dialog().isShowing());
		assertTrue(box(R.id.cbSPF).isChecked());
		box(R.id.cbSPF).performClick();
		click(R.id.btnSubmit);
		waitForToast(home.getString(R.string.dkim_has_been_disabled));
		assertFalse(mail().dkim);
		waitFor("the reloaded state", () -> "Disable".equals(text(R.id.txtSPFStatus)) && !box(R.id.cbSPF).isChecked());
	}

	@Test
	public void spfTurnsOnAndShowsItsRecord() throws Exception {
		open("spfsettings");
		waitFor("the SPF state", () -> "Disable".equals(text(R.id.txtSPFStatus)));
		assertFalse("the loading dialog closes by itself", dialog().isShowing());
		assertFalse(visible(content().findViewById(R.id.llSPFRecord)));
		box(R.id.cbSPF).performClick();
		click(R.id.btnSubmit);
		waitForToast(home.getString(R.string.spf_has_been_enabled));
		assertTrue(mail().spf);
		waitFor("the record", () -> text(R.id.txtSPFRecord).startsWith("v=spf1") && visible(content().findViewById(R.id.llSPFRecord)));
		assertEquals("v=spf1 +a +mx +ip4:" + panel.ip + " ~all", text(R.id.txtSPFRecord));
	}

	@Test
	public void domainArchivingShowsAndSavesTypesWithRetention() throws Exception {
		open("archievedomainlist");
		waitForRow("demo-alias.test");
		clickRow(list(), 0);
		waitForArchiveRows();
		assertEquals("demo.test", text(R.id.txtArchiveCfgDomain));
		assertTrue(((CheckBox) archiveRow(0).findViewById(R.id.cbArchiveCnfgItem)).isChecked());
		assertEquals("30", ((EditText) archiveRow(0).findViewById(R.id.edArchiveCnfgItem)).getText().toString());
		assertTrue(joined(archiveRow(1)).contains("Outgoing"));
		archiveRow(0).findViewById(R.id.cbArchiveCnfgItem).performClick();
		archiveRow(1).findViewById(R.id.cbArchiveCnfgItem).performClick();
		((EditText) archiveRow(1).findViewById(R.id.edArchiveCnfgItem)).setText("90");
		click(R.id.btnSubmit);
		waitForToast(home.getString(R.string.archive_config_set_successfully));
		assertEquals(Collections.singletonMap("outgoing", "90"), mail().archiving.get("demo.test"));
		waitForRow("demo-alias.test");
	}

	@Test
	public void defaultArchivingIsSavedAndShownAgain() throws Exception {
		open("archivedefault");
		waitForArchiveRows();
		assertFalse(((CheckBox) archiveRow(2).findViewById(R.id.cbArchiveCnfgItem)).isChecked());
		archiveRow(2).findViewById(R.id.cbArchiveCnfgItem).performClick();
		((EditText) archiveRow(2).findViewById(R.id.edArchiveCnfgItem)).setText("7");
		click(R.id.btnSubmit);
		waitForToast(home.getString(R.string.archive_config_set_successfully));
		assertEquals(Collections.singletonMap("mailman", "7"), mail().archiveDefault);
		open("archivedefault");
		waitForArchiveRows();
		assertTrue(((CheckBox) archiveRow(2).findViewById(R.id.cbArchiveCnfgItem)).isChecked());
		assertEquals("7", ((EditText) archiveRow(2).findViewById(R.id.edArchiveCnfgItem)).getText().toString());
	}

	@Test
	public void closingTheLoadingDialogSavesNothing() throws Exception {
		login();
		home.loadFunction("archivedefault");
		home.getSupportFragmentManager().executePendingTransactions();
		android.app.Dialog loading = dialog();
		loading.findViewById(R.id.btnCancel).performClick();
		idle();
		assertFalse(loading.isShowing());
		assertTrue(content().findViewById(R.id.llArchiveCnfgContent) != null);
		assertEquals(0, panel.calls("2:Email::set_archiving_default_configuration"));
		assertFalse(home.getString(R.string.archive_config_set_successfully).equals(toast()));
	}
}
