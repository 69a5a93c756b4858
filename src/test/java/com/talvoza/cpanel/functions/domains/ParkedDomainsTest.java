package com.talvoza.cpanel.functions.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;

import com.talvoza.cpanel.R;

import java.util.Arrays;

import org.junit.Test;

public class ParkedDomainsTest extends DomainScreens {

	@Test
	public void theDashboardTileListsTheParkedDomainsAndTheFilterNarrowsThem() throws Exception {
		login();
		GridView grid = (GridView) content().findViewById(R.id.gridDashboard);
		int tile = rows(grid).indexOf("3 / 5 Parked Domains");
		grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
		idle();
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		type(R.id.edEmailAccountListingFilter, "-s");
		waitRows("promo-site.test");
	}

	@Test
	public void parkingADomainShowsTheConfirmationAndTheListGetsIt() throws Exception {
		open("parkdomain");
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		click(R.id.imgEmailAddAccount);
		type(R.id.edParkDomainDomain, "new-alias.test");
		click(R.id.btnSubmit);
		waitFor("the confirmation", () -> "The parked domain has been successfully created.".equals(String.valueOf(shadowOf(alert()).getMessage())));
		press(AlertDialog.BUTTON_NEGATIVE);
		waitRows("demo-alias.test", "new-alias.test", "old-brand.test", "promo-site.test");
		assertTrue(panelList("Park", "listparkeddomains", "domain").contains("new-alias.test"));
	}

	@Test
	public void unparkingOneBySwipeAsksFirstAndDropsIt() throws Exception {
		open("parkdomain");
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		swipeMenu(list(), row("old-brand.test"), 0);
		assertEquals("Unpark domain 'old-brand.test'", String.valueOf(shadowOf(alert()).getMessage()));
		press(AlertDialog.BUTTON_POSITIVE);
		waitRows("demo-alias.test", "promo-site.test");
		assertEquals(home.getString(R.string.domain_unparked_successfully), toast());
		assertEquals(Arrays.asList("demo-alias.test", "promo-site.test"), panelList("Park", "listparkeddomains", "domain"));
	}

	@Test
	public void unparkingSeveralRunsOneRowEach() throws Exception {
		open("parkdomain");
		waitRows("demo-alias.test", "old-brand.test", "promo-site.test");
		tick("demo-alias.test", "promo-site.test");
		click(R.id.imgMultipleDelete);
		assertEquals(Arrays.asList(2, 2), runBulk("Delete Parked Domains"));
		waitRows("old-brand.test");
		assertEquals(Arrays.asList("old-brand.test"), panelList("Park", "listparkeddomains", "domain"));
	}
}
