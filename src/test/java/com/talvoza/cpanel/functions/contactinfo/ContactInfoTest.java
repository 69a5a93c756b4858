package com.talvoza.cpanel.functions.contactinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import org.junit.Test;

import stubs.panel.MiscModule;

/** Contact information (drawer changeaccinfo). */
public class ContactInfoTest extends Screens {

	MiscModule misc() {
		return MiscModule.of(panel);
	}

	String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	CheckBox box(int id) {
		return (CheckBox) content().findViewById(id);
	}

	void openForm() throws Exception {
		open("changeaccinfo");
		TestSupport.waitUntil("the stored e-mail", () -> text(R.id.edContactInfoEmailPrimary).equals(misc().email));
	}

	@Test
	public void showsTheStoredInfoAndSavesChanges() throws Exception {
		openForm();
		assertEquals("", text(R.id.edContactInfoEmailSecondary));
		assertTrue(box(R.id.cbContactInfoDiskLimit).isChecked());
		assertFalse(box(R.id.cbContactInfoBandwidthLimit).isChecked());
		assertTrue(box(R.id.cbContactInfoEmailQuotaLimit).isChecked());

		type(R.id.edContactInfoEmailPrimary, "admin@demo.test");
		type(R.id.edContactInfoEmailSecondary, "backup@demo.test");
		box(R.id.cbContactInfoDiskLimit).setChecked(false);
		box(R.id.cbContactInfoBandwidthLimit).setChecked(true);
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the saved toast", () -> "Information updated successfully".equals(toast()));
		assertEquals("admin@demo.test backup@demo.test 0 1 1", misc().email + " " + misc().secondEmail + " " + misc().notifyDisk + " "
				+ misc().notifyBandwidth + " " + misc().notifyEmailQuota);

		openForm();
		assertEquals("backup@demo.test", text(R.id.edContactInfoEmailSecondary));
		assertFalse(box(R.id.cbContactInfoDiskLimit).isChecked());
		assertTrue(box(R.id.cbContactInfoBandwidthLimit).isChecked());
		assertTrue(box(R.id.cbContactInfoEmailQuotaLimit).isChecked());
	}

	@Test
	public void aPlusAddressIsSavedAsTyped() throws Exception {
		openForm();
		type(R.id.edContactInfoEmailPrimary, "owner+billing@demo.test");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the saved toast", () -> "Information updated successfully".equals(toast()));
		assertEquals("owner+billing@demo.test", misc().email);
	}

	@Test
	public void anEmptyOrMalformedEmailIsNotSent() throws Exception {
		openForm();
		type(R.id.edContactInfoEmailPrimary, " ");
		click(R.id.btnSubmit);
		assertEquals("E-mail cannot be empty", ((TextView) content().findViewById(R.id.edContactInfoEmailPrimary)).getError().toString());
		type(R.id.edContactInfoEmailPrimary, "admin@demo.test");
		type(R.id.edContactInfoEmailSecondary, "backup");
		click(R.id.btnSubmit);
		assertEquals("Invalid Email Address", ((TextView) content().findViewById(R.id.edContactInfoEmailSecondary)).getError().toString());
		assertEquals(0, panel.calls("2:CustInfo::savecontactinfo"));
		assertEquals("owner@demo.test", misc().email);
	}
}
