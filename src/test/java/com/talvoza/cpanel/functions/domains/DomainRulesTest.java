package com.talvoza.cpanel.functions.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.talvoza.cpanel.R;

import java.util.Arrays;

import org.junit.Test;

/** The checks the domain forms make before sending, and the panel's refusals the screens show. */
public class DomainRulesTest extends DomainScreens {

	/** Types into the fields (id, text, id, text...), submits, and returns the error the given field shows. */
	String errorAfter(int errorField, Object... fieldsAndTexts) {
		for (int i = 0; i < fieldsAndTexts.length; i += 2)
			type((Integer) fieldsAndTexts[i], (String) fieldsAndTexts[i + 1]);
		click(R.id.btnSubmit);
		CharSequence error = ((EditText) content().findViewById(errorField)).getError();
		return error == null ? null : error.toString();
	}

	void option(int position) {
		((Spinner) content().findViewById(R.id.spnEmailForwarderOptions)).setSelection(position);
		idle();
	}

	@Test
	public void theParkFormRefusesAnEmptyOrMalformedDomain() throws Exception {
		open("parkdomain");
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		click(R.id.imgEmailAddAccount);
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.domain_cannot_be_empty), toast());
		type(R.id.edParkDomainDomain, "not a domain");
		click(R.id.btnSubmit);
		assertEquals(home.getString(R.string.invalid_domain_name), toast());
		assertEquals(0, panel.calls("2:Park::park"));
	}

	@Test
	public void theSubdomainFormsRefuseAMissingNameOrAPathWithoutFolder() throws Exception {
		open("subdomain");
		waitRows(SubdomainsTest.SEEDED);
		clickRow(list(), row("blog.demo.test"));
		assertEquals(home.getString(R.string.please_provide_valid_path), errorAfterUpdate("blog"));
		content().findViewById(R.id.imgFooterList).performClick();
		idle();
		click(R.id.imgEmailAddAccount);
		assertEquals(home.getString(R.string.address_to_forward_cannt_be_empty), errorAfter(R.id.edSubDomainDomain));
		assertEquals(home.getString(R.string.please_provide_valid_path), errorAfter(R.id.edSubDomainDir, R.id.edSubDomainDomain, "news", R.id.edSubDomainDir, "news"));
		assertEquals(0, panel.calls("2:SubDomain::addsubdomain") + panel.calls("2:SubDomain::changedocroot"));
	}

	String errorAfterUpdate(String dir) {
		type(R.id.edSubDomainDir, dir);
		click(R.id.btnSubDomainUpdateDirectoy);
		return String.valueOf(((EditText) content().findViewById(R.id.edSubDomainDir)).getError());
	}

	@Test
	public void theAddonFormRefusesABadDomainFtpUserOrNoPassword() throws Exception {
		open("addondomain");
		waitRows(AddonDomainsTest.SEEDED);
		click(R.id.imgEmailAddAccount);
		assertEquals(home.getString(R.string.invalid_domain_name), errorAfter(R.id.edAddOnDomainDomain, R.id.edAddOnDomainDomain, "bad domain"));
		assertEquals("Please enter valid Subdomain/FTP Username", errorAfter(R.id.edAddOnDomainFTPUsername, R.id.edAddOnDomainDomain, "fresh-site.test",
				R.id.edAddOnDomainDir, "public_html/fresh-site.test", R.id.edAddOnDomainFTPUsername, "ab"));
		assertEquals("Password cannot be empty.", errorAfter(R.id.edAddonDomainPassword, R.id.edAddOnDomainFTPUsername, "freshsite"));
		assertEquals(0, panel.calls("2:AddonDomain::addaddondomain"));
	}

	@Test
	public void theForwarderFormsRefuseMalformedTargetsAndEmptyFields() throws Exception {
		open("domainfwdr");
		waitRows(DomainForwardersTest.OLD, DomainForwardersTest.PROMO, DomainForwardersTest.BLOG);
		click(R.id.imgEmailAddAccount);
		assertEquals(home.getString(R.string.invalid_domain_name), errorAfter(R.id.edEmailDomainForwardCreateEmail, R.id.edEmailDomainForwardCreateEmail, "not a domain"));
		open("emailfwdr");
		waitRows(EmailForwardersTest.INFO, EmailForwardersTest.SALES, EmailForwardersTest.JOBS, EmailForwardersTest.NOREPLY);
		click(R.id.imgEmailAddAccount);
		assertEquals(home.getString(R.string.address_to_forward_cannt_be_empty), errorAfter(R.id.edEmailForwarderFromEmail));
		assertEquals(home.getString(R.string.invalid_email_address),
				errorAfter(R.id.edEmailForwarderToEmail, R.id.edEmailForwarderFromEmail, "support", R.id.edEmailForwarderToEmail, "nobody"));
		option(1);
		assertEquals(home.getString(R.string.please_provide_valid_path), errorAfter(R.id.edEmailForwarderPathtoPipe, R.id.edEmailForwarderPathtoPipe, "tickets.php"));
		option(2);
		assertEquals(home.getString(R.string.please_provide_failure_message), errorAfter(R.id.edEmailForwarderFailureMsg));
		assertEquals(0, panel.calls("1:Email::adddforward") + panel.calls("2:Email::addforward"));
	}

	@Test
	public void aFilterMatchingNothingShowsTheNoRecordText() throws Exception {
		open("parkdomain");
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		type(R.id.edEmailAccountListingFilter, "nothing-like-this");
		assertEquals(View.VISIBLE, content().findViewById(R.id.txtErrorNoAccountFound).getVisibility());
		assertTrue(shown().isEmpty());
	}

	@Test
	public void creatingWhatTheAccountHoldsShowsThePanelsReason() throws Exception {
		open("parkdomain");
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		click(R.id.imgEmailAddAccount);
		type(R.id.edParkDomainDomain, "old-brand.test");
		click(R.id.btnSubmit);
		waitAlert("The domain \u201cold-brand.test\u201d already exists.");
		assertEquals(Arrays.asList("demo-alias.test", "old-brand.test", "promo-site.test"), panelList("Park", "listparkeddomains", "domain"));

		open("subdomain");
		waitRows(SubdomainsTest.SEEDED);
		click(R.id.imgEmailAddAccount);
		select(R.id.spnSubDomainCreateDomain, "demo.test");
		type(R.id.edSubDomainDomain, "blog");
		focus(R.id.edSubDomainDomain, R.id.edSubDomainDir);
		click(R.id.btnSubmit);
		waitAlert("The domain \u201cblog.demo.test\u201d already exists.");
	}

	@Test
	public void forwardingWithoutChoosingADomainIsRefusedByThePanel() throws Exception {
		open("domainfwdr");
		waitRows(DomainForwardersTest.OLD, DomainForwardersTest.PROMO, DomainForwardersTest.BLOG);
		click(R.id.imgEmailAddAccount);
		waitFor("the domains", () -> ((Spinner) content().findViewById(R.id.spnEmailAccountCreateDomain)).getCount() > 1);
		type(R.id.edEmailDomainForwardCreateEmail, "example.net");
		click(R.id.btnSubmit);
		waitAlert("Error Code: 3000");
		assertEquals(3, panelList("Email", "listdomainforwards", "dest").size());
	}

	@Test
	public void anAddonWhoseSubdomainIsTakenFailsItsFirstRowAndMakesNoFtpAccount() throws Exception {
		open("addondomain");
		waitRows(AddonDomainsTest.SEEDED);
		click(R.id.imgEmailAddAccount);
		type(R.id.edAddOnDomainDomain, "fresh-site.test");
		type(R.id.edAddOnDomainDir, "public_html/fresh-site.test");
		type(R.id.edAddOnDomainFTPUsername, "blog");
		type(R.id.edAddonDomainPassword, "Fresh-Site-2083");
		click(R.id.btnSubmit);
		assertEquals(Arrays.asList(3, 3), runBulkStarted("Please wait.."));
		assertFalse(alertText().contains(home.getString(R.string.addon_domain_created_successfully)));
		assertEquals(0, panel.calls("2:Ftp::addftp"));
		assertFalse(panelList("AddonDomain", "listaddondomains", "domain").contains("fresh-site.test"));
	}

	@Test
	public void aBulkUnparkMarksTheRowThePanelRefusesAndDropsTheOthers() throws Exception {
		open("parkdomain");
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		tick("demo-alias.test", "promo-site.test");
		panelCall("Park", "unpark", "domain=promo-site.test");
		click(R.id.imgMultipleDelete);
		assertEquals(Arrays.asList(2, 3), runBulk("Delete Parked Domains"));
		waitRows("old-brand.test");
	}
}
