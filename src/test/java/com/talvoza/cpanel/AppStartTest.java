package com.talvoza.cpanel;

import static com.talvoza.cpanel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.model.ExternalLinkList;

import java.net.URLDecoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.maker.MakerServer;

/** At app start (ApplicationClass) the device registration and the external links reach the maker's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	static MakerServer maker;

	@BeforeClass
	public static void standIns() {
		maker = TestSupport.startStandIns();
	}

	@Test
	public void appStartRegistersDeviceAndLoadsLinks() throws Exception {
		// a fresh GCM id is registered at start: the maker's stand-in holds that very token
		waitUntil("device registration", () -> maker.devices().containsKey(AppConfig.imei) && maker.devices()
				.get(AppConfig.imei).get("token").equals(AppConfig.prefs.getString("registration_id", "")));
		assertEquals("android", maker.devices().get(AppConfig.imei).get("os"));
		waitUntil("external links", () -> AppConfig.prefs.getString("links", "").length() > 0);
		ExternalLinkList links = new ExternalLinkList();
		links.parse(URLDecoder.decode(AppConfig.prefs.getString("links", ""), "utf-8"));
		assertEquals("Knowledge Base", links.getLinks().get(0).getName());
	}
}
