package com.talvoza.cpanel.functions.filemanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import stubs.panel.FilesModule;

/** Steps shared by the file manager tests: the listing's rows, the add chooser, the stand-in's tree. */
public abstract class FileScreens extends Screens {


	Path tree(String rel) {
		return FilesModule.of(panel).root.resolve(rel);
	}

	/** Waits until the listing shows a row named name (or, with shown false, shows no such row). */
	void waitRow(String name, boolean shown) {
		TestSupport.waitUntil((shown ? "row " : "no row ") + name, () -> row(name) >= 0 == shown);
	}

	int row(String name) {
		ListView l = list();
		for (int i = 0; l.getAdapter() != null && l.getVisibility() == android.view.View.VISIBLE && i < l.getAdapter().getCount(); i++)
			if (texts(l.getAdapter().getView(i, null, l)).contains(name))
				return i;
		return -1;
	}

	void tapRow(String name) {
		clickRow(list(), row(name));
	}


	List<String> crumbs() {
		return texts(content().findViewById(R.id.llFileManagerNavigator));
	}

	/** The add chooser, then one of its buttons. */
	void add(int button) {
		click(R.id.imgEmailAddAccount);
		dialog().findViewById(button).performClick();
		idle();
	}

	/** Types a name into the create dialog and submits it. */
	void submitName(String name) {
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.edDialogCrateDir)).setText(name);
		d.findViewById(R.id.btnSubmit).performClick();
		idle();
	}

	/** Scrolls the row into view, swipes it open and taps its delete item. */
	void swipe(String name) {
		int i = row(name);
		list().setSelection(i);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		swipeMenu(list(), i, 0);
	}

	void check(String name) {
		ListView l = list();
		l.getAdapter().getView(row(name), null, l).findViewById(R.id.cbCheckMark).performClick();
		idle();
	}

	String shown(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	String file(String rel) throws Exception {
		return new String(Files.readAllBytes(tree(rel)), StandardCharsets.UTF_8);
	}

	/** Copy or Move opens the listing in paste mode; the user walks to a folder and pastes. */
	void paste(int button, String... folders) {
		click(button);
		assertTrue(content().findViewById(R.id.llFileDetailBottom2).isShown());
		for (String f : folders) {
			waitRow(f, true);
			tapRow(f);
		}
		TestSupport.waitUntil("the folder listed", () -> list().getAdapter() != null || content().findViewById(R.id.txtErrorNoAccountFound).isShown());
		click(R.id.imgPaste);
	}
}
