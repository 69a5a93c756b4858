package com.talvoza.cpanel.functions.greylisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.functions.DomainSwitchScreens;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import stubs.panel.StatsModule;

/** Greylisting: domains with their state, one domain or all switched on and off. */
public class GreyListingTest extends DomainSwitchScreens {

	protected StatsModule.Switch state() {
		return StatsModule.of(panel).grey;
	}

	/** The app's confirmation before greylisting a domain. */
	protected boolean asks(String message) {
		return home.getString(R.string.are_u_sure_grey).equals(message);
	}

	@Test
	public void domainsShowWithTheirStateAndDependencies() throws Exception {
		open("greylisting");
		waitForState("demo.test on", "shop.demo.test off", "blog.demo.test off");
		clickRow(list(), 0);
		assertEquals(Arrays.asList("demo.test", "www.demo.test", "mail.demo.test", "shop.demo.test", "blog.demo.test"), rows(list()));
		assertEquals(View.VISIBLE, content().findViewById(R.id.btnModSecurityEnableAll).getVisibility());
		assertEquals(View.VISIBLE, content().findViewById(R.id.btnModSecurityDisableAll).getVisibility());
	}

	@Test
	public void enablingADomainAsksFirstAndDisablingDoesNot() throws Exception {
		open("greylisting");
		waitForState("demo.test on", "shop.demo.test off", "blog.demo.test off");
		toggle(1).performClick();
		assertEquals(1, asked());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test off");
		toggle(0).performClick();
		waitForState("demo.test off", "shop.demo.test on", "blog.demo.test off");
		assertEquals(1, asked());
	}

	@Test
	public void enableAllAsksFirstAndDisableAllDoesNot() throws Exception {
		open("greylisting");
		waitForState("demo.test on", "shop.demo.test off", "blog.demo.test off");
		click(R.id.btnModSecurityEnableAll);
		assertEquals(1, asked());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test on");
		assertEquals(View.INVISIBLE, content().findViewById(R.id.btnModSecurityEnableAll).getVisibility());
		click(R.id.btnModSecurityDisableAll);
		waitForState("demo.test off", "shop.demo.test off", "blog.demo.test off");
		assertEquals(1, asked());
		assertEquals(View.INVISIBLE, content().findViewById(R.id.btnModSecurityDisableAll).getVisibility());
		assertEquals(View.VISIBLE, content().findViewById(R.id.btnModSecurityEnableAll).getVisibility());
	}

	@Test
	public void answeringNoSendsNothing() throws Exception {
		open("greylisting");
		waitForState("demo.test on", "shop.demo.test off", "blog.demo.test off");
		toggle(2).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		click(R.id.btnModSecurityEnableAll);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, panel.calls("u:cPGreyList/enable_domains") + panel.calls("u:cPGreyList/enable_all_domains"));
		assertEquals(Arrays.asList("demo.test"), new ArrayList<>(state().on));
	}

	@Test
	public void aRefusedChangeShowsTheErrorAndLeavesTheList() throws Exception {
		open("greylisting");
		waitForState("demo.test on", "shop.demo.test off", "blog.demo.test off");
		state().installed = false;
		toggle(0).performClick();
		TestSupport.waitUntil("the error", () -> (shadowOf(alert()).getMessage() + "").contains("Unknown error"));
		assertEquals("Error Code: 3000", shadowOf(alert()).getTitle().toString());
		assertEquals(Arrays.asList("demo.test on", "shop.demo.test off", "blog.demo.test off"), shown());
		assertTrue(state().on.contains("demo.test"));
	}

	@Test
	public void whenGreylistingIsOffTheScreenSaysSo() throws Exception {
		state().installed = false;
		open("greylisting");
		TestSupport.waitUntil("the not-installed view", () -> ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 4);
		assertEquals(home.getString(R.string.grey_not_installed), ((android.widget.TextView) content().findViewById(R.id.txtModSecurityError)).getText().toString());
		assertEquals(0, panel.calls("u:cPGreyList/list_domains"));
	}

	@Test
	public void theFilterIsCaseSensitive() throws Exception {
		open("greylisting");
		waitForState("demo.test on", "shop.demo.test off", "blog.demo.test off");
		type(R.id.edEmailAccountListingFilter, "Shop");
		assertEquals(View.VISIBLE, content().findViewById(R.id.txtErrorNoAccountFound).getVisibility());
		type(R.id.edEmailAccountListingFilter, "shop");
		assertEquals(Arrays.asList("shop.demo.test off"), shown());
	}
}
