package com.talvoza.cpanel.functions.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import java.nio.file.Files;

import org.junit.Test;

/** The recursive search (drawer key filemgrsearch) and what its results open. */
public class FileSearchTest extends FileScreens {

	void search(String keyword) throws Exception {
		if (home == null)
			open("filemgrsearch");
		type(R.id.edRecursiveSearch, keyword);
		click(R.id.imgRecursiveSearch);
	}

	@Test
	public void recursiveSearchShowsMatchingPaths() throws Exception {
		open("filemgrsearch");
		assertTrue(joined(content()).contains("Please search file / folder."));
		search("txt");
		waitRow("/home/demo/docs/readme.txt", true);
		assertTrue(row("/home/demo/notes.txt") >= 0);
		assertTrue(row("/home/demo/public_html/images/README.txt") >= 0);
		assertEquals(3, list().getAdapter().getCount());

		Files.write(tree("tmp/new.txt"), new byte[0]);
		click(R.id.imgRefresh);
		waitRow("/home/demo/tmp/new.txt", true);
	}

	@Test
	public void aFolderResultOpensItsListing() throws Exception {
		search("^docs$");
		waitRow("/home/demo/docs", true);
		tapRow("/home/demo/docs");
		waitRow("site-backup.zip", true);
		assertEquals("[/home/demo/docs >]", crumbs().toString());
	}

	@Test
	public void aFileResultOpensItsDetail() throws Exception {
		search("readme");
		waitRow("/home/demo/docs/readme.txt", true);
		tapRow("/home/demo/docs/readme.txt");
		assertEquals("/home/demo/docs/readme.txt", shown(R.id.txtFileDirDetailPath));
		assertEquals("28", shown(R.id.txtFileDirDetailSize));
		click(R.id.btnFileView);
		TestSupport.waitUntil("the text", () -> "Notes for the demo account.\n".equals(shown(R.id.txtFileView)));
	}

	@Test
	public void renameFromTheResultDetail() throws Exception {
		search("readme");
		waitRow("/home/demo/docs/readme.txt", true);
		tapRow("/home/demo/docs/readme.txt");
		click(R.id.btnFileRename);
		submitName("about.txt");
		waitForToast("File renamed successfully!");
		waitRow("/home/demo/docs/readme.txt", false);
		assertTrue(Files.exists(tree("docs/about.txt")));
		assertFalse(Files.exists(tree("docs/readme.txt")));
	}

	@Test
	public void extractFromTheResultDetail() throws Exception {
		search("zip");
		waitRow("/home/demo/docs/site-backup.zip", true);
		tapRow("/home/demo/docs/site-backup.zip");
		click(R.id.btnFileExtract);
		waitForToast("File extracted successfully!");
		assertEquals("Quarterly report\n", file("docs/backup/report.txt"));
		home.onBackPressed();
		idle();
		search("report");
		waitRow("/home/demo/docs/backup/report.txt", true);
	}

	@Test
	public void deleteAResult() throws Exception {
		search("txt");
		waitRow("/home/demo/notes.txt", true);
		swipe("/home/demo/notes.txt");
		assertEquals("Delete file '/home/demo/notes.txt'", shadowOf(alert()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("File deleted successfully!");
		waitRow("/home/demo/notes.txt", false);
		assertFalse(Files.exists(tree("notes.txt")));
		assertTrue(row("/home/demo/docs/readme.txt") >= 0);
	}

	@Test
	public void copyThenMoveFromTheResultDetailToPickedFolders() throws Exception {
		search("notes");
		waitRow("/home/demo/notes.txt", true);
		tapRow("/home/demo/notes.txt");
		paste(R.id.btnFileCopy, "docs");
		waitForToast("File copied successfully!");
		assertEquals("Buy milk.\n", file("docs/notes.txt"));
		assertEquals("/home/demo/notes.txt", shown(R.id.txtFileDirDetailPath));

		paste(R.id.btnFileMove, "tmp");
		waitForToast("File moved successfully!");
		assertEquals("Buy milk.\n", file("tmp/notes.txt"));
		assertFalse(Files.exists(tree("notes.txt")));
	}
}
