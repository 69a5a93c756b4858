package com.talvoza.cpanel.functions.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.talvoza.cpanel.R;

import java.util.Arrays;

import org.junit.Test;

public class SubdomainsTest extends DomainScreens {

	static final String[] SEEDED = { "blog.demo.test", "dev.demo.test", "secondsite.demo.test", "shop.demo.test", "sideproject.demo.test",
			"thirdsite.demo.test" };

	@Test
	public void theListShowsEverySubdomainSorted() throws Exception {
		open("subdomain");
		waitRows(SEEDED);
	}

	@Test
	public void creatingOneUnderAChosenRootFillsTheDirectoryFromTheName() throws Exception {
		open("subdomain");
		waitRows(SEEDED);
		click(R.id.imgEmailAddAccount);
		select(R.id.spnSubDomainCreateDomain, "demo-alias.test");
		type(R.id.edSubDomainDomain, "news");
		focus(R.id.edSubDomainDomain, R.id.edSubDomainDir);
		assertEquals("public_html/news", text(R.id.edSubDomainDir));
		click(R.id.btnSubmit);
		waitAlert(home.getString(R.string.subdomain_added_successfully));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitFor("the new row", () -> shown().contains("news.demo-alias.test"));
		assertTrue(panelList("SubDomain", "listsubdomains", "dir").contains("/home/demo/public_html/news"));
	}

	@Test
	public void creatingOneInADirectoryWithASpaceKeepsTheWholeDirectory() throws Exception {
		open("subdomain");
		waitRows(SEEDED);
		click(R.id.imgEmailAddAccount);
		select(R.id.spnSubDomainCreateDomain, "demo.test");
		type(R.id.edSubDomainDomain, "news");
		focus(R.id.edSubDomainDomain, R.id.edSubDomainDir);
		type(R.id.edSubDomainDir, "public_html/news site");
		click(R.id.btnSubmit);
		waitAlert(home.getString(R.string.subdomain_added_successfully));
		assertTrue(panelList("SubDomain", "listsubdomains", "dir").contains("/home/demo/public_html/news site"));
	}

	@Test
	public void theDetailShowsTheSubdomainAndChangesItsDocumentRoot() throws Exception {
		open("subdomain");
		waitRows(SEEDED);
		clickRow(list(), row("blog.demo.test"));
		assertEquals("blog.demo.test", text(R.id.txtSubDomainDomain));
		assertEquals("/home/demo/public_html/blog", text(R.id.txtSubDomainDirectory));
		assertEquals("not redirected", text(R.id.txtSubDomainStatus));
		type(R.id.edSubDomainDir, "public_html/journal");
		click(R.id.btnSubDomainUpdateDirectoy);
		waitFor("the new directory", () -> text(R.id.txtSubDomainDirectory).equals("/home/demo/public_html/journal"));
		assertEquals(home.getString(R.string.directory_path_updated_successfully), toast());
		assertEquals("/home/demo/public_html/journal", panelList("SubDomain", "listsubdomains", "dir").get(0));
	}

	@Test
	public void deletingFromTheDetailGoesBackToTheListWithoutIt() throws Exception {
		open("subdomain");
		waitRows(SEEDED);
		clickRow(list(), row("shop.demo.test"));
		click(R.id.btnEmailAccountDelete);
		press(AlertDialog.BUTTON_POSITIVE);
		waitRows("blog.demo.test", "dev.demo.test", "secondsite.demo.test", "sideproject.demo.test", "thirdsite.demo.test");
		assertEquals(home.getString(R.string.subdomain_removed_successfully), toast());
		assertFalse(panelList("SubDomain", "listsubdomains", "domain").contains("shop.demo.test"));
	}

	@Test
	public void deletingOneBySwipeAsksFirst() throws Exception {
		open("subdomain");
		waitRows(SEEDED);
		swipeMenu(list(), row("dev.demo.test"), 0);
		waitAlert("Delete Subdomain 'dev.demo.test'");
		press(AlertDialog.BUTTON_POSITIVE);
		waitRows("blog.demo.test", "secondsite.demo.test", "shop.demo.test", "sideproject.demo.test", "thirdsite.demo.test");
		assertEquals(home.getString(R.string.subdomain_removed_successfully), toast());
		assertFalse(panelList("SubDomain", "listsubdomains", "domain").contains("dev.demo.test"));
	}

	@Test
	public void deletingSeveralRunsOneRowEach() throws Exception {
		open("subdomain");
		waitRows(SEEDED);
		tick("blog.demo.test", "shop.demo.test");
		click(R.id.imgMultipleDelete);
		assertEquals(Arrays.asList(2, 2), runBulk(null));
		waitRows("dev.demo.test", "secondsite.demo.test", "sideproject.demo.test", "thirdsite.demo.test");
		assertFalse(panelList("SubDomain", "listsubdomains", "domain").contains("blog.demo.test"));
	}
}
