package com.talvoza.cpanel.functions.phpconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** PHP settings: sections in compact or full view, the filter, and a section's directives. */
public class PhpConfigTest extends Screens {


	String toggleText() {
		return ((Button) content().findViewById(R.id.btnBack)).getText().toString();
	}

	@Test
	public void sectionsStartCompactAndTheButtonSwitchesToAllAndBack() throws Exception {
		open("phpconfig");
		waitForText("MySQL");
		assertEquals(Arrays.asList("PHP", "Session", "MySQL"), rows(list()));
		assertEquals("View All", toggleText());
		click(R.id.btnBack);
		assertEquals(Arrays.asList("PHP", "Session", "MySQL", "Date", "Tidy"), rows(list()));
		assertEquals("Compact List", toggleText());
		click(R.id.btnBack);
		assertEquals(Arrays.asList("PHP", "Session", "MySQL"), rows(list()));
	}

	@Test
	public void theFilterIgnoresCaseAndASectionShowsOneRowPerDirective() throws Exception {
		open("phpconfig");
		waitForText("MySQL");
		type(R.id.edEmailAccountListingFilter, "php");
		assertEquals(Arrays.asList("PHP"), rows(list()));
		clickRow(list(), 0);
		List<String> shown = texts(content());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("PHP Configuration", "PHP", "128M", "memory_limit",
				"Maximum memory a script may use", "30", "max_execution_time", "Resource Limits")));
	}
}
