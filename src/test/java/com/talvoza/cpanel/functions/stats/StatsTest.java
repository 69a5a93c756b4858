package com.talvoza.cpanel.functions.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubs.panel.StatsModule;

/** The five statistics listings with their detail, and the server status screen. */
public class StatsTest extends Screens {


	/** The ids of the detail's optional blocks that show. */
	static List<Integer> shownBlocks(View detail) {
		List<Integer> out = new ArrayList<>();
		for (int id : new int[] { R.id.llStatsUser, R.id.llStatsDir, R.id.llStatsLang, R.id.llStatsSSL })
			if (detail.findViewById(id).getVisibility() == View.VISIBLE)
				out.add(id);
		return out;
	}

	@Test
	public void eachStatisticsKeyListsTheDomainsAndARowOpensItsDetail() throws Exception {
		Object[][] keys = {
				{ "statslistwebalizer", "Webalizer Statistics", Arrays.asList(R.id.llStatsUser, R.id.llStatsDir), "/home/demo/tmp/webalizer/shop.demo.test" },
				{ "statslistawstats", "Awstats Web Statistics", Arrays.asList(R.id.llStatsLang, R.id.llStatsSSL), "en" },
				{ "statslistlastvisitors", "Last Visitor Statistics", Arrays.asList(R.id.llStatsSSL), "1" },
				{ "statslisturchin", "Urchin Web Statistics", Arrays.asList(), "Urchin statistics for shop.demo.test" },
				{ "statslistanalog", "Analog Statistics", Arrays.asList(R.id.llStatsSSL), "1" } };
		for (Object[] key : keys) {
			open((String) key[0]);
			waitForText("shop.demo.test");
			assertEquals(Arrays.asList("blog.demo.test", "demo.test", "shop.demo.test"), rows(list()));
			clickRow(list(), 2);
			View detail = content();
			List<String> shown = texts(detail);
			assertTrue(key[0] + ": " + shown, shown.containsAll(Arrays.asList((String) key[1], "shop.demo.test", (String) key[3])));
			assertEquals((String) key[0], key[2], shownBlocks(detail));
		}
	}

	@Test
	public void theFilterIsCaseSensitiveAndAFilteredRowOpensItsOwnDetail() throws Exception {
		open("statslistawstats");
		waitForText("shop.demo.test");
		type(R.id.edEmailAccountListingFilter, "Shop");
		assertTrue(content().findViewById(R.id.txtErrorNoAccountFound).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list().getVisibility());
		type(R.id.edEmailAccountListingFilter, "shop");
		assertEquals(Arrays.asList("shop.demo.test"), rows(list()));
		clickRow(list(), 0);
		assertTrue(texts(content()).contains("Awstats for shop.demo.test"));
	}

	@Test
	public void serverStatusColoursEachServiceByItsStateAndFollowsTheStandIn() throws Exception {
		open("statusservice");
		waitForText("httpd");
		assertEquals(Arrays.asList("httpd up", "exim up", "mysql up", "ftpd down", "named failed", "spamd disabled"), rows(list()));
		int green = Color.parseColor("#439E29"), red = Color.parseColor("#F25A57"), grey = home.getResources().getColor(R.color.grey_text);
		assertEquals(Arrays.asList(green, green, green, red, red, grey), colours());
		StatsModule.of(panel).services.put("ftpd", "up");
		click(R.id.imgRefresh);
		com.talvoza.cpanel.TestSupport.waitUntil("ftpd up", () -> rows(list()).contains("ftpd up"));
		assertEquals(green, (int) colours().get(3));
	}

	@Test
	public void aListingThatCannotReachThePanelShowsTheErrorPage() throws Exception {
		login();
		server.stop();
		open("statslistwebalizer");
		waitFor("the error dialog", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Error Code: 1021", String.valueOf(org.robolectric.Shadows.shadowOf(alert()).getTitle()));
		assertEquals(2, ((android.widget.ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild());
	}

	List<Integer> colours() {
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < list().getAdapter().getCount(); i++)
			out.add(((TextView) list().getAdapter().getView(i, null, list()).findViewById(R.id.txtServerStatsValue)).getCurrentTextColor());
		return out;
	}
}
