package com.talvoza.cpanel.functions.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;

import com.talvoza.cpanel.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class AddonDomainsTest extends DomainScreens {

	static final String[] SEEDED = { "second-site.test", "side-project.test", "third-site.test" };

	@Test
	public void theListShowsEveryAddonDomainSorted() throws Exception {
		open("addondomain");
		waitRows(SEEDED);
	}

	@Test
	public void creatingOneWithAGeneratedPasswordAddsTheDomainItsSubdomainAndItsFtpAccount() throws Exception {
		open("addondomain");
		waitRows(SEEDED);
		click(R.id.imgEmailAddAccount);
		type(R.id.edAddOnDomainDomain, "fresh-site.test");
		focus(R.id.edAddOnDomainDomain, R.id.edAddOnDomainFTPUsername);
		assertEquals("public_html/fresh-site.test", text(R.id.edAddOnDomainDir));
		type(R.id.edAddOnDomainFTPUsername, "freshsite");
		click(R.id.btnAddOnDomainGeneratePassword);
		assertTrue(text(R.id.edAddonDomainPassword).length() >= 10);
		click(R.id.btnSubmit);
		assertEquals(Arrays.asList(2, 2), runBulkStarted("Please wait.."));
		waitAlert(home.getString(R.string.addon_domain_created_successfully));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitRows("fresh-site.test", "second-site.test", "side-project.test", "third-site.test");
		assertTrue(panelList("SubDomain", "listsubdomains", "domain").contains("freshsite.demo.test"));
		assertEquals(1, panel.calls("2:Ftp::addftp"));
	}

	@Test
	public void theDetailShowsTheAddonDomain() throws Exception {
		open("addondomain");
		waitRows(SEEDED);
		clickRow(list(), row("side-project.test"));
		assertEquals("side-project.test", text(R.id.txtAddonDomainDomain));
		assertEquals("/home/demo/public_html/side-project.test", text(R.id.txtAddonDomainDirectory));
		assertEquals("demo.test", text(R.id.txtAddonDomainRootdomain));
		assertEquals("not redirected", text(R.id.txtAddonDomainStatus));
		assertEquals("sideproject", text(R.id.txtAddonDomainSubDomain));
	}

	@Test
	public void deletingOneBySwipeWithItsFtpAccountRemovesBoth() throws Exception {
		panelCall("Ftp", "addftp", "user=sideproject", "pass=Side-Ftp-2083", "homedir=public_html/side-project.test");
		open("addondomain");
		waitRows(SEEDED);
		swipeMenu(list(), row("side-project.test"), 0);
		((CheckBox) alert().findViewById(R.id.cbDialogAddon)).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(2, 2), runBulk("Delete Addon Domain"));
		waitRows("second-site.test", "third-site.test");
		assertFalse(panelList("AddonDomain", "listaddondomains", "domain").contains("side-project.test"));
		JSONObject again = new JSONObject(panelCall("Ftp", "delftp", "user=sideproject"));
		assertTrue(again.getJSONObject("cpanelresult").has("error"));
	}

	@Test
	public void deletingOneBySwipeWithoutItsFtpAccountLeavesTheAccount() throws Exception {
		open("addondomain");
		waitRows(SEEDED);
		swipeMenu(list(), row("third-site.test"), 0);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(2), runBulk("Delete Addon Domain"));
		waitRows("second-site.test", "side-project.test");
		assertEquals(0, panel.calls("2:Ftp::delftp"));
		assertFalse(panelList("AddonDomain", "listaddondomains", "domain").contains("third-site.test"));
	}

	@Test
	public void deletingSeveralWarnsThatTheFtpAccountsStay() throws Exception {
		open("addondomain");
		waitRows(SEEDED);
		tick("second-site.test", "third-site.test");
		click(R.id.imgMultipleDelete);
		assertTrue(joined(dialog().findViewById(R.id.txtCustomLoadingMessage)).contains("will not delete associated FTP account(s)"));
		assertEquals(Arrays.asList(2, 2), runBulk("Delete Addon Domains"));
		waitRows("side-project.test");
		assertEquals(Arrays.asList("side-project.test"), panelList("AddonDomain", "listaddondomains", "domain"));
	}
}
