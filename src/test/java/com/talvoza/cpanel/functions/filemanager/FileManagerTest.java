package com.talvoza.cpanel.functions.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.common.TaskProgressDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The file manager listing (drawer key filemgrlist): browse, filter, refresh, create, upload, delete. */
public class FileManagerTest extends FileScreens {

	@Test
	public void browseFoldersByRowsAndBreadcrumbs() throws Exception {
		open("filemgrlist");
		waitRow("notes.txt", true);
		assertTrue(rows(list()).toString(), rows(list()).get(row("notes.txt")).contains("Size 10 bytes"));
		tapRow("public_html");
		waitRow("index.html", true);
		tapRow("images");
		waitRow("README.txt", true);
		assertEquals("[Home >, public_html >, images >]", crumbs().toString());

		clickText(content(), "public_html >");
		waitRow("index.html", true);
		clickText(content(), "Home >");
		waitRow("notes.txt", true);
		assertEquals("[Home >]", crumbs().toString());
	}

	@Test
	public void backArrowShowsAndActsOnTheParentFolder() throws Exception {
		open("filemgrlist");
		waitRow("public_html", true);
		tapRow("public_html");
		waitRow("images", true);
		tapRow("images");
		waitRow("README.txt", true);

		click(R.id.imgFileManBack);
		waitRow("index.html", true);
		add(R.id.btnCreateDir);
		submitName("assets");
		waitRow("assets", true);
		assertTrue(Files.isDirectory(tree("public_html/assets")));
	}

	@Test
	public void filterAndRefresh() throws Exception {
		open("filemgrlist");
		waitRow("notes.txt", true);
		type(R.id.edEmailAccountListingFilter, "doc");
		assertEquals(1, list().getAdapter().getCount());
		assertTrue(row("docs") >= 0);
		type(R.id.edEmailAccountListingFilter, "nothing-like-this");
		assertTrue(content().findViewById(R.id.txtErrorNoAccountFound).isShown());
		type(R.id.edEmailAccountListingFilter, "");

		Files.write(tree("todo.txt"), "x".getBytes(StandardCharsets.UTF_8));
		click(R.id.imgRefresh);
		waitRow("todo.txt", true);
	}

	@Test
	public void createFolderAndFile() throws Exception {
		open("filemgrlist");
		waitRow("docs", true);
		tapRow("docs");
		waitRow("readme.txt", true);
		add(R.id.btnCreateDir);
		submitName("drafts");
		waitForToast("Folder created successfully!");
		waitRow("drafts", true);
		add(R.id.btnCreateFile);
		submitName("plan.txt");
		waitForToast("File created successfully!");
		waitRow("plan.txt", true);
		assertTrue(Files.isDirectory(tree("docs/drafts")));
		assertTrue(Files.isRegularFile(tree("docs/plan.txt")));
	}

	@Test
	public void createAFolderWhoseNameHasASpace() throws Exception {
		open("filemgrlist");
		waitRow("docs", true);
		add(R.id.btnCreateDir);
		submitName("old drafts");
		waitForToast("Folder created successfully!");
		waitRow("old drafts", true);
		assertTrue(Files.isDirectory(tree("old drafts")));
	}

	@Test
	public void uploadThroughTheChooser() throws Exception {
		File local = File.createTempFile("upload", ".txt");
		local.deleteOnExit();
		Files.write(local.toPath(), "uploaded bytes\n".getBytes(StandardCharsets.UTF_8));
		open("filemgrlist");
		waitRow("tmp", true);
		tapRow("tmp");
		waitRow("tmp", false);
		add(R.id.btnUploadFile);

		ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(102, chooser.requestCode);
		shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
		idle();
		assertEquals("Upload file '" + local.getName() + "'", shadowOf(alert()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("File uploaded successfully!");
		waitRow(local.getName(), true);
		assertEquals("uploaded bytes\n", new String(Files.readAllBytes(tree("tmp/" + local.getName())), StandardCharsets.UTF_8));
	}

	@Test
	public void deleteOneBySwipe() throws Exception {
		open("filemgrlist");
		waitRow("notes.txt", true);
		swipe("notes.txt");
		assertEquals("Delete file 'notes.txt'", shadowOf(alert()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("File deleted successfully!");
		waitRow("notes.txt", false);
		assertFalse(Files.exists(tree("notes.txt")));
	}

	@Test
	public void deleteSeveral() throws Exception {
		open("filemgrlist");
		waitRow("notes.txt", true);
		check("notes.txt");
		check("tmp");
		click(R.id.imgMultipleDelete);
		Dialog tasks = dialog();
		assertEquals("Delete Files / Folder", ((TextView) tasks.findViewById(R.id.txtCustomLoadingTitle)).getText().toString());
		tasks.findViewById(R.id.btnDelete).performClick();
		TestSupport.waitUntil("both deleted", () -> ((TaskProgressDialog) tasks).hasNoPendingTasks());
		assertFalse(Files.exists(tree("notes.txt")) || Files.exists(tree("tmp")));
		tasks.findViewById(R.id.btnCancel).performClick();
		waitRow("notes.txt", false);
		waitRow("tmp", false);
		assertTrue(row("docs") >= 0);
	}
}
