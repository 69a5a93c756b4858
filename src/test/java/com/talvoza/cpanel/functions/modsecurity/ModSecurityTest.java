package com.talvoza.cpanel.functions.modsecurity;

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

/** ModSecurity: domains with their state, one domain or all switched on and off. */
public class ModSecurityTest extends DomainSwitchScreens {

	protected StatsModule.Switch state() {
		return StatsModule.of(panel).modsec;
	}

	/** The app's confirmation before turning ModSecurity off. */
	protected boolean asks(String message) {
		return message.contains("not recommended to disable ModSecurity");
	}

	@Test
	public void domainsShowWithTheirStateAndDependencies() throws Exception {
		open("modsecurity");
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test off");
		assertTrue(texts(content()).contains("ModSecurity\u2122"));
		clickRow(list(), 2);
		assertEquals(Arrays.asList("demo.test", "shop.demo.test", "blog.demo.test", "www.blog.demo.test", "mail.blog.demo.test"), rows(list()));
		assertEquals(View.VISIBLE, content().findViewById(R.id.btnModSecurityEnableAll).getVisibility());
		assertEquals(View.VISIBLE, content().findViewById(R.id.btnModSecurityDisableAll).getVisibility());
	}

	@Test
	public void disablingADomainAsksFirstAndEnablingDoesNot() throws Exception {
		open("modsecurity");
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test off");
		toggle(0).performClick();
		assertEquals(1, asked());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForState("demo.test off", "shop.demo.test on", "blog.demo.test off");
		toggle(2).performClick();
		waitForState("demo.test off", "shop.demo.test on", "blog.demo.test on");
		assertEquals(1, asked());
	}

	@Test
	public void disableAllAsksFirstAndEnableAllDoesNot() throws Exception {
		open("modsecurity");
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test off");
		click(R.id.btnModSecurityDisableAll);
		assertEquals(1, asked());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForState("demo.test off", "shop.demo.test off", "blog.demo.test off");
		assertEquals(View.INVISIBLE, content().findViewById(R.id.btnModSecurityDisableAll).getVisibility());
		click(R.id.btnModSecurityEnableAll);
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test on");
		assertEquals(1, asked());
		assertEquals(View.INVISIBLE, content().findViewById(R.id.btnModSecurityEnableAll).getVisibility());
		assertEquals(View.VISIBLE, content().findViewById(R.id.btnModSecurityDisableAll).getVisibility());
	}

	@Test
	public void answeringNoSendsNothing() throws Exception {
		open("modsecurity");
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test off");
		toggle(0).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		click(R.id.btnModSecurityDisableAll);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, panel.calls("u:ModSecurity/disable_domains") + panel.calls("u:ModSecurity/disable_all_domains"));
		assertEquals(Arrays.asList("demo.test", "shop.demo.test"), new ArrayList<>(state().on));
	}

	@Test
	public void aRefusedChangeShowsTheErrorAndLeavesTheList() throws Exception {
		open("modsecurity");
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test off");
		state().installed = false;
		toggle(2).performClick();
		TestSupport.waitUntil("the error", () -> (shadowOf(alert()).getMessage() + "").contains("Unknown error"));
		assertEquals("Error Code: 3000", shadowOf(alert()).getTitle().toString());
		assertEquals(Arrays.asList("demo.test on", "shop.demo.test on", "blog.demo.test off"), shown());
		assertTrue(!state().on.contains("blog.demo.test"));
	}

	@Test
	public void whenModSecurityIsNotInstalledTheScreenSaysSo() throws Exception {
		state().installed = false;
		open("modsecurity");
		TestSupport.waitUntil("the not-installed view", () -> ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 4);
		assertEquals(home.getString(R.string.misc_modsecurity_not_installed), ((android.widget.TextView) content().findViewById(R.id.txtModSecurityError)).getText().toString());
		assertEquals(0, panel.calls("u:ModSecurity/list_domains"));
	}

	@Test
	public void theFilterIsCaseSensitive() throws Exception {
		open("modsecurity");
		waitForState("demo.test on", "shop.demo.test on", "blog.demo.test off");
		type(R.id.edEmailAccountListingFilter, "Blog");
		assertEquals(View.VISIBLE, content().findViewById(R.id.txtErrorNoAccountFound).getVisibility());
		type(R.id.edEmailAccountListingFilter, "blog");
		assertEquals(Arrays.asList("blog.demo.test off"), shown());
	}
}
