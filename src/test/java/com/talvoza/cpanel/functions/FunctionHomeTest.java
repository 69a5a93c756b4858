package com.talvoza.cpanel.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.activity.HomeScreenSlideActivity;
import com.talvoza.cpanel.activity.NotificationListFragment;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.LoadingLoginActivity;
import com.talvoza.cpanel.functions.menu.MenuGroup;
import com.talvoza.cpanel.functions.menu.MenuSubItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FunctionHomeTest extends Screens {

	@Test
	public void loginShowsTheAccountAndTheStandInsFiguresAndATileOpensItsScreen() throws Exception {
		login();
		assertTrue(joined(home.findViewById(R.id.llFunctionHomeServerHolder)).contains("demo"));
		assertEquals("demo.test", AppConfig.mainDomain);
		GridView grid = (GridView) content().findViewById(R.id.gridDashboard);
		List<String> tiles = rows(grid);
		assertTrue(tiles.toString(), tiles.contains("150.50 MB / 1000.00 MB Disk Space Usage"));
		int email = -1;
		for (int i = 0; i < tiles.size(); i++)
			if (tiles.get(i).endsWith("Email Accounts"))
				email = i;
		grid.performItemClick(null, email, 0);
		idle();
		assertEquals("EmailAccountListFragment", home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getSimpleName());
	}

	@Test
	public void aWrongPasswordShowsTheLoginErrorAndNoFunctionHome() throws Exception {
		storeAccount(panel.user, "wrong", "localhost");
		HomeScreenSlideActivity list = accountList();
		clickRow((ListView) list.findViewById(R.id.lvServerListing), 0);
		LoadingLoginActivity loading = TestSupport.next(list, LoadingLoginActivity.class);
		TestSupport.waitUntil("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void everyDrawerKeyOpensItsScreen() throws Exception {
		login();
		ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.left_drawer);
		List<String> opened = new ArrayList<String>();
		for (int g = 0; g < home.navigationData.getMenus().size(); g++) {
			MenuGroup group = (MenuGroup) home.navigationData.getMenus().get(g);
			drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
			settle();
			if (!group.isHasSubItem())
				opened.add(group.getTag());
			for (int c = 0; group.isHasSubItem() && c < group.getSubItems().size(); c++) {
				if (!drawer.isGroupExpanded(g)) { // a user taps the group again
					drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
					settle();
				}
				drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
				settle();
				opened.add(((MenuSubItem) group.getSubItems().get(c)).getTag());
				assertTrue(((MenuSubItem) group.getSubItems().get(c)).getTag(), content() != null);
			}
		}
		assertEquals(new java.util.HashSet<String>(opened).size(), opened.size());
		assertTrue(opened.toString(), opened.size() >= 50);
	}

	@Test
	public void switchingAccountLogsInToTheOtherAndReloadsTheDashboard() throws Exception {
		storeAccount(panel.user, panel.password, "127.0.0.1");
		login();
		assertEquals("1", AppConfig.serverId);
		int stats = panel.calls("2:StatsBar::stat");
		home.findViewById(R.id.llFunctionHomeServerHolder).performClick();
		idle();
		shadowOf(alert()).clickOnItem(1);
		TestSupport.waitUntil("the other account", () -> AppConfig.serverId.equals("2"));
		assertEquals("localhost", AppConfig.domain);
		assertTrue(joined(home.findViewById(R.id.llFunctionHomeServerHolder)).contains("localhost"));
		TestSupport.waitUntil("the dashboard reloaded", () -> panel.calls("2:StatsBar::stat") == stats + 1);
	}

	@Test
	public void logoutBackAndTheBellWork() throws Exception {
		open("emailacc");
		home.onBackPressed();
		idle();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
		home.findViewById(R.id.imgFuncationListNotification).performClick();
		idle();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NotificationListFragment);
		waitForText("PHP 7 available");
		assertFalse(joined(content()).contains("Scheduled maintenance"));
		home.findViewById(R.id.imgFuncationListLogout).performClick();
		assertTrue(home.isFinishing());
		assertTrue(HomeScreenSlideActivity.skipPin);
	}

	/** Lets the drawer's expand animation and the screen's first load run. */
	void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
			Thread.sleep(10);
		}
	}
}
