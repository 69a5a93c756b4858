package com.talvoza.cpanel.functions.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The file detail opened from the listing: view, edit, rename, extract, copy and move. */
public class FileDetailTest extends FileScreens {

	/** Opens the listing, walks into the folders and taps the file. */
	void detail(String... path) throws Exception {
		open("filemgrlist");
		for (String name : path) {
			waitRow(name, true);
			tapRow(name);
		}
		TestSupport.waitUntil("the detail", () -> content().findViewById(R.id.txtFileDirDetailName) != null);
	}

	@Test
	public void detailAndViewATextFile() throws Exception {
		detail("docs", "readme.txt");
		assertEquals("readme.txt", shown(R.id.txtFileDirDetailName));
		assertEquals("28 bytes", shown(R.id.txtFileDirDetailSize));
		assertEquals("file", shown(R.id.txtFileDirDetailType));
		assertEquals("/home/demo/docs/readme.txt", shown(R.id.txtFileDirDetailPath));
		assertFalse(content().findViewById(R.id.btnFileExtract).isShown());

		click(R.id.btnFileView);
		TestSupport.waitUntil("the text", () -> "Notes for the demo account.\n".equals(shown(R.id.txtFileView)));
	}

	@Test
	public void editAndSave() throws Exception {
		detail("notes.txt");
		click(R.id.btnFileEdit);
		TestSupport.waitUntil("the text in the editor", () -> "Buy milk.\n".equals(shown(R.id.edFileView)));
		((EditText) content().findViewById(R.id.edFileView)).setText("Buy milk & bread + tea.\n");
		click(R.id.imgEdit);
		waitForToast("File edited successfully!");
		assertEquals("Buy milk & bread + tea.\n", file("notes.txt"));
		assertEquals("notes.txt", shown(R.id.txtFileDirDetailName));
	}

	@Test
	public void rename() throws Exception {
		detail("notes.txt");
		click(R.id.btnFileRename);
		EditText name = (EditText) dialog().findViewById(R.id.edDialogCrateDir);
		assertEquals("notes.txt", name.getText().toString());
		name.setText("todo.txt");
		dialog().findViewById(R.id.btnSubmit).performClick();
		waitForToast("File renamed successfully!");
		waitRow("todo.txt", true);
		assertTrue(Files.exists(tree("todo.txt")));
		assertFalse(Files.exists(tree("notes.txt")));
	}

	@Test
	public void extractAnArchive() throws Exception {
		detail("docs", "site-backup.zip");
		assertTrue(content().findViewById(R.id.btnFileExtract).isShown());
		click(R.id.btnFileExtract);
		waitForToast("File extracted successfully!");
		assertEquals("Quarterly report\n", file("docs/backup/report.txt"));
		waitRow("backup", true);
		assertEquals("[Home >, docs >]", crumbs().toString());
	}

	@Test
	public void copyThenMoveToFoldersThePasteModeListingShows() throws Exception {
		detail("notes.txt");
		paste(R.id.btnFileCopy, "docs");
		waitForToast("File copied successfully!");
		assertEquals("Buy milk.\n", file("docs/notes.txt"));
		assertEquals("notes.txt", shown(R.id.txtFileDirDetailName));

		paste(R.id.btnFileMove, "public_html", "images");
		waitForToast("File moved successfully!");
		assertEquals("Buy milk.\n", file("public_html/images/notes.txt"));
		assertFalse(Files.exists(tree("notes.txt")));
	}

	@Test
	public void copyOntoATakenNameShowsThePanelsReason() throws Exception {
		Files.write(tree("docs/notes.txt"), "Other.\n".getBytes(StandardCharsets.UTF_8));
		detail("notes.txt");
		paste(R.id.btnFileCopy, "docs");
		TestSupport.waitUntil("the panel's reason", () -> String.valueOf(shadowOf(alert()).getMessage()).contains("\u201c/home/demo/docs/notes.txt\u201d already exists."));
		assertFalse("File copied successfully!".equals(toast()));
		assertEquals("Other.\n", file("docs/notes.txt"));
	}

	@Test
	public void cancelPasteSendsNothing() throws Exception {
		detail("notes.txt");
		click(R.id.btnFileMove);
		waitRow("docs", true);
		click(R.id.imgPasteCancel);
		assertEquals(View.VISIBLE, content().findViewById(R.id.txtFileDirDetailName).getVisibility());
		assertEquals(0, panel.calls("1:Fileman::dofileop"));
		assertTrue(Files.exists(tree("notes.txt")));
	}
}
