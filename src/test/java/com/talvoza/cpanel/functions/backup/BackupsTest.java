package com.talvoza.cpanel.functions.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import stubs.panel.MiscModule;

/** Full backups (drawer backup): list, start one, download a finished one. */
public class BackupsTest extends Screens {

	static final String SEEDED = "backup-1.5.2024_03-00-00_demo.tar.gz";

	MiscModule misc() {
		return MiscModule.of(panel);
	}


	List<String> waitRows(final int count) {
		TestSupport.waitUntil(count + " backup rows", () -> list() != null && list().getAdapter() != null
				&& list().getAdapter().getCount() == count && list().isShown());
		return rows(list());
	}

	static String message(AlertDialog d) {
		return String.valueOf(Shadows.shadowOf(d).getMessage());
	}

	/** Opens the form and waits until its two lookups are done (the e-mail is filled in). */
	void openForm() throws Exception {
		open("backup");
		waitRows(1);
		click(R.id.btnGenerateFullbackup);
		TestSupport.waitUntil("the contact e-mail", () -> "owner@demo.test".equals(text(R.id.edGenerateBackupEmail)) && !dialog().isShowing());
	}

	String text(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	/** Taps the seeded backup and presses Download in the download dialog. */
	Dialog startDownload() throws Exception {
		open("backup");
		waitRows(1);
		clickRow(list(), 0);
		Dialog d = dialog();
		assertEquals(SEEDED, ((TextView) d.findViewById(R.id.txtDownloadFileName)).getText().toString());
		d.findViewById(R.id.btnDownloadStart).performClick();
		return d;
	}

	@Test
	public void listShowsTheBackups() throws Exception {
		open("backup");
		assertEquals(SEEDED + " Status: complete 05-01-2024", waitRows(1).get(0).trim());
	}

	@Test
	public void fullBackupWithTheEmailAppearsInProgress() throws Exception {
		openForm();
		((CheckBox) content().findViewById(R.id.cbGenerateBackupEmail)).setChecked(true);
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the in-progress alert", () -> message(alert()).contains("(owner@demo.test)."));
		assertEquals("Full backup in progress", String.valueOf(Shadows.shadowOf(alert()).getTitle()));
		assertEquals("owner@demo.test", misc().lastBackupEmail);
		press(AlertDialog.BUTTON_POSITIVE);

		List<String> rows = waitRows(2);
		String file = misc().backups.get(1).file;
		assertTrue(rows.get(1), rows.get(1).contains(file + " Status: inprogress"));
		clickRow(list(), 1);
		assertEquals("This backup is in progress, download it later", toast());
	}

	@Test
	public void fullBackupWithAPlusAddressSendsItAsTyped() throws Exception {
		openForm();
		((CheckBox) content().findViewById(R.id.cbGenerateBackupEmail)).setChecked(true);
		((TextView) content().findViewById(R.id.edGenerateBackupEmail)).setText("owner+backups@demo.test");
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the in-progress alert", () -> message(alert()).contains("(owner+backups@demo.test)."));
		assertEquals("owner+backups@demo.test", misc().lastBackupEmail);
	}

	@Test
	public void downloadWritesTheBackupLocally() throws Exception {
		final Dialog d = startDownload();
		TestSupport.waitUntil("the stored file", () -> ((TextView) d.findViewById(R.id.txtFileLocation)).getText().toString().startsWith("File stored at '"));
		assertEquals("100%", ((TextView) d.findViewById(R.id.txtDownloadPercent)).getText().toString());
		assertEquals(" 3 MB", ((TextView) d.findViewById(R.id.txtDownloadSize)).getText().toString());
		String shown = ((TextView) d.findViewById(R.id.txtFileLocation)).getText().toString();
		File local = new File(shown.substring("File stored at '".length(), shown.length() - 1));
		assertArrayEquals(misc().bytes(misc().backup(SEEDED)), Files.readAllBytes(local.toPath()));
		assertEquals("Close", ((TextView) d.findViewById(R.id.btnDownloadCancel)).getText().toString());
	}

	@Test
	public void cancelRemovesThePartialFile() throws Exception {
		Dialog d = startDownload();
		File local = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), SEEDED);
		// The download runs on its own thread; the main looper is not idled, so the task still counts as running.
		long end = System.currentTimeMillis() + 15000;
		while (local.length() == 0) {
			if (System.currentTimeMillis() > end)
				fail("nothing written");
			Thread.sleep(5);
		}
		d.findViewById(R.id.btnDownloadCancel).performClick();
		assertEquals("Cancel the download?", message(alert()));
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(local.exists());
		assertFalse(d.isShowing());
	}

	@Test
	public void fullBackupWithoutTheEmailAndAMalformedAddress() throws Exception {
		openForm();
		CheckBox mail = (CheckBox) content().findViewById(R.id.cbGenerateBackupEmail);
		mail.setChecked(true);
		((TextView) content().findViewById(R.id.edGenerateBackupEmail)).setText("owner.demo.test");
		click(R.id.btnSubmit);
		assertEquals("Invalid e-mail address", ((TextView) content().findViewById(R.id.edGenerateBackupEmail)).getError().toString());
		assertEquals(0, panel.calls("p:backup/dofullbackup.html"));

		mail.setChecked(false);
		click(R.id.btnSubmit);
		TestSupport.waitUntil("the in-progress alert", () -> message(alert()).equals("The backup will show in the list when it is done"));
		assertEquals(2, misc().backups.size());
		assertNull(misc().lastBackupEmail);
	}
}
