/*
 * Handles a tap in FileBrowser's list. It edits the browser's currentPath and selectedFileName
 * directly, then calls updateDirectory to refresh the list.
 */
package com.talvoza.cpanel.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

class FileListClickListener implements DialogInterface.OnClickListener {
	final FileBrowser browser;

	FileListClickListener(FileBrowser browser) {
		this.browser = browser;
	}

	public void onClick(DialogInterface dialog, int which) {
		String oldPath = browser.currentPath;

		AlertDialog alert = (AlertDialog)dialog;
		String item = ""+alert.getListView().getAdapter().getItem(which);

		// A trailing slash marks a directory entry and is removed. ".." cuts the path back to its
		// last slash. Example: /sdcard/Music with ".." becomes /sdcard.
		if(item.charAt(item.length()-1) == '/')
			item = item.substring(0, item.length()-1);
		if (item.equals("..")) {
			browser.currentPath = browser.currentPath.substring(0, browser.currentPath.lastIndexOf("/"));
		} else {
			browser.currentPath += "/"+item;
		}

		// Reset on every tap, so a chosen file name lasts only until the next navigation.
		browser.selectedFileName = browser.defaultFileName;
		File f = new File(browser.currentPath);

		// a file was picked: stay in the directory and take the file name
		if(f.isFile()) {
			browser.currentPath = oldPath;
			browser.selectedFileName = item;
		}

		browser.updateDirectory();
	}
}
