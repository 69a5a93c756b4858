package com.talvoza.cpanel.functions.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;

import java.nio.file.Files;

import org.junit.Test;

/** The checks and refusals the file manager's jobs rest on. */
public class FileManagerErrorsTest extends FileScreens {

	@Test
	public void emptyNamesAndKeywordShowTheCodesMessageAndSendNothing() throws Exception {
		open("filemgrlist");
		waitRow("notes.txt", true);
		add(R.id.btnCreateDir);
		submitName("");
		assertEquals("Please enter folder name.", toast());
		dialog().dismiss();
		add(R.id.btnCreateFile);
		submitName("");
		assertEquals("Please enter file name.", toast());
		dialog().dismiss();

		tapRow("notes.txt");
		click(R.id.btnFileRename);
		submitName("");
		assertEquals("Please enter file name.", toast());
		dialog().dismiss();

		open("filemgrsearch");
		click(R.id.imgRecursiveSearch);
		assertEquals("Please enter search keyword", ((EditText) content().findViewById(R.id.edRecursiveSearch)).getError().toString());
		assertEquals(0, panel.calls("1:Fileman::fmmkdir") + panel.calls("1:Fileman::fmmkfile") + panel.calls("1:Fileman::fmrename")
				+ panel.calls("2:Fileman::search"));
	}

	@Test
	public void anArchiveThePanelCannotExtractShowsThePanelsReason() throws Exception {
		Files.write(tree("docs/old-logs.gz"), new byte[] { 1, 2 });
		open("filemgrsearch");
		type(R.id.edRecursiveSearch, "gz");
		click(R.id.imgRecursiveSearch);
		waitRow("/home/demo/docs/old-logs.gz", true);
		tapRow("/home/demo/docs/old-logs.gz");
		click(R.id.btnFileExtract);
		TestSupport.waitUntil("the panel's reason", () -> String.valueOf(shadowOf(alert()).getMessage()).contains("\u201cold-logs.gz\u201d is not a zip archive."));
		assertEquals(1, panel.calls("1:Fileman::extractfile"));
	}

	@Test
	public void aFolderGoneBehindTheListingShowsAnError() throws Exception {
		open("filemgrlist");
		waitRow("tmp", true);
		Files.delete(tree("tmp"));
		tapRow("tmp");
		TestSupport.waitUntil("the error view", () -> ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 2);
		assertTrue(alert().isShowing());
	}
}
