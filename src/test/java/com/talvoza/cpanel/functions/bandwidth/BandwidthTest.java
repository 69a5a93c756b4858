package com.talvoza.cpanel.functions.bandwidth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import stubs.panel.StatsModule;

/** Bandwidth screens: this month by protocol, months by protocol, months by domain (drawer and dashboard tile). */
public class BandwidthTest extends Screens {

	ListView months() {
		return (ListView) content().findViewById(R.id.listBandwidth);
	}

	@Test
	public void currentMonthListsEachProtocolWithItsRawFigure() throws Exception {
		open("bandCurrentMth");
		waitForText("http");
		assertTrue(joined(content()).contains("Current Month Usage"));
		// (the resource status_ loses its trailing space in aapt; only the figures matter here)
		assertEquals("[ftp Status:2304, http Status:307200, imap Status:8192, smtp Status:10240]",
				rows((ListView) content().findViewById(R.id.lvAccountListing)).toString().replace("Status: ", "Status:"));
	}

	@Test
	public void monthlyUsageGroupsProtocolsByMonthNewestFirst() throws Exception {
		Map<String, Long> january = new LinkedHashMap<>();
		january.put("http", 3L * 1024 * 1024 * 1024);
		StatsModule.of(panel).bandwidth.put("2027-01", new LinkedHashMap<>(Map.of("demo.test", january)));
		open("bandMonthly");
		waitForText("Oct-2026");
		assertEquals(Arrays.asList("Jan-2027", "Dec-2026", "Nov-2026", "Oct-2026"), rows(months()));
		clickRow(months(), 2);
		assertEquals(Arrays.asList("Jan-2027", "Dec-2026", "Nov-2026", "http 2.03 GB", "smtp 50.00 MB", "Oct-2026"), rows(months()));
		clickRow(months(), 0);
		assertEquals("http 3.00 TB", rows(months()).get(1));
	}

	@Test
	public void monthlyUsageByDomainOpensFromTheDashboardTile() throws Exception {
		login();
		GridView tiles = (GridView) content().findViewById(R.id.gridDashboard);
		int tile = 0;
		while (!rows(tiles).get(tile).contains("Monthly Bandwidth Transfer"))
			tile++;
		assertTrue(rows(tiles).get(tile).contains("320.25 MB"));
		tiles.performItemClick(tiles.getAdapter().getView(tile, null, tiles), tile, tile);
		idle();
		waitForText("Oct-2026");
		assertTrue(joined(content()).contains("Monthly Usage by Domain"));
		clickRow(months(), 1);
		assertEquals(Arrays.asList("Dec-2026", "Nov-2026", "demo.test 1.55 GB", "shop.demo.test 512.00 MB", "blog.demo.test 30.00 MB",
				"Oct-2026"), rows(months()));
	}

	@Test
	public void noMonthsShowsTheEmptyView() throws Exception {
		StatsModule.of(panel).bandwidth.clear();
		open("bandMonthlyDomain");
		TestSupport.waitUntil("the empty view", () -> ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 1);
		assertEquals(1, panel.calls("2:Stats::getmonthlydomainbandwidth"));
	}
}
