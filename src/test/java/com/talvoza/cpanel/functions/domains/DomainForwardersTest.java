package com.talvoza.cpanel.functions.domains;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.talvoza.cpanel.R;

import java.util.Arrays;

import org.junit.Test;

public class DomainForwardersTest extends DomainScreens {

	static final String OLD = "old-brand.test (to) demo.test", PROMO = "promo-site.test (to) demo.test", BLOG = "blog.demo.test (to) news.example";

	@Test
	public void theListShowsEachForwarderAndTheFilterNarrowsThem() throws Exception {
		open("domainfwdr");
		waitRows(OLD, PROMO, BLOG);
		type(R.id.edEmailAccountListingFilter, "news");
		waitRows(BLOG);
	}

	@Test
	public void addingOneForwardsTheChosenDomain() throws Exception {
		open("domainfwdr");
		waitRows(OLD, PROMO, BLOG);
		click(R.id.imgEmailAddAccount);
		select(R.id.spnEmailAccountCreateDomain, "demo-alias.test");
		type(R.id.edEmailDomainForwardCreateEmail, "example.net");
		click(R.id.btnSubmit);
		waitAlert("Domain forwarded successfully");
		press(AlertDialog.BUTTON_NEGATIVE);
		waitRows(OLD, PROMO, BLOG, "demo-alias.test (to) example.net");
		assertEquals(Arrays.asList("old-brand.test", "promo-site.test", "blog.demo.test", "demo-alias.test"),
				panelList("Email", "listdomainforwards", "dest"));
	}

	@Test
	public void deletingOneBySwipeAsksFirst() throws Exception {
		open("domainfwdr");
		waitRows(OLD, PROMO, BLOG);
		swipeMenu(list(), row(PROMO), 0);
		press(AlertDialog.BUTTON_POSITIVE);
		waitRows(OLD, BLOG);
		assertEquals(home.getString(R.string.domain_forwarder_deleted_successfully), toast());
		assertEquals(Arrays.asList("old-brand.test", "blog.demo.test"), panelList("Email", "listdomainforwards", "dest"));
	}

	@Test
	public void deletingSeveralRunsOneRowEach() throws Exception {
		open("domainfwdr");
		waitRows(OLD, PROMO, BLOG);
		tick(OLD, BLOG);
		click(R.id.imgMultipleDelete);
		assertEquals(Arrays.asList(2, 2), runBulk("Delete Domain Forwarders"));
		waitRows(PROMO);
		assertEquals(Arrays.asList("promo-site.test"), panelList("Email", "listdomainforwards", "dest"));
	}
}
