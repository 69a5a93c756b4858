package com.talvoza.cpanel.functions.ftp;

import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.List;

import stubs.panel.FilesModule;

/** Steps shared by the FTP tests: the account list's rows, the detail, the stand-in's accounts. */
public abstract class FtpScreens extends Screens {

	FilesModule ftp() {
		return FilesModule.of(panel);
	}


	List<String> shownRows() {
		return list().getVisibility() == View.VISIBLE ? rows(list()) : java.util.Collections.<String>emptyList();
	}

	int row(String login) {
		List<String> r = shownRows();
		for (int i = 0; i < r.size(); i++)
			if (r.get(i).contains(login + " "))
				return i;
		return -1;
	}

	void waitRow(String login, boolean shown) {
		TestSupport.waitUntil((shown ? "row " : "no row ") + login, () -> row(login) >= 0 == shown);
	}


	String shown(int id) {
		return ((TextView) content().findViewById(id)).getText().toString();
	}

	/** The list, then the account's detail. */
	void detail(String login) throws Exception {
		open("listftp");
		waitRow(login, true);
		clickRow(list(), row(login));
		TestSupport.waitUntil("the detail", () -> content().findViewById(R.id.txtFTPAccountUser) != null);
	}

	void check(String login) {
		list().getAdapter().getView(row(login), null, list()).findViewById(R.id.cbCheckMark).performClick();
		idle();
	}
}
