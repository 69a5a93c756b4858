package com.talvoza.cpanel.functions.cloudlinux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** CloudLinux usage: one row per period; a row opens its figures. */
public class CloudLinuxTest extends Screens {

	@Test
	public void usageRowsOpenTheirFigures() throws Exception {
		open("cloudlve");
		waitForText("2026-12-15 12:00");
		ListView list = (ListView) content().findViewById(R.id.lvAccountListing);
		assertEquals(Arrays.asList("2026-12-15 10:00 (to) 2026-12-15 11:00", "2026-12-15 11:00 (to) 2026-12-15 12:00"), rows(list));
		clickRow(list, 1);
		List<String> shown = texts(content());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("CloudLinux Usage", "demo", "2026-12-15 11:00 (to) 2026-12-15 12:00",
				"40.0/100.0", "5.0/20.0", "512.0/1024.0")));
		assertEquals("0", ((TextView) content().findViewById(R.id.txtCloudLinuxEntryError)).getText().toString());
		assertEquals("3", ((TextView) content().findViewById(R.id.txtCloudLinuxOutOfMemoery)).getText().toString());
	}
}
