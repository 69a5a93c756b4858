package com.talvoza.cpanel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A folder/file chooser dialog on the device storage: "..", folders ("name/") and, when choosing a
 * file, files. OK reports the chosen path to the PathSelectedListener.
 */
public class FileBrowser {
	final String fileOpenType = "FileOpen";
	final String fileSaveType = "FileSave";
	Context context;
	String selectType;
	PathSelectedListener pathSelectedListener;
	String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	String currentPath = rootPath;
	String defaultFileName = "default.txt";
	String selectedFileName = defaultFileName;
	EditText fileNameInput;
	TextView titleView;
	List<String> entries;
	SingleLineArrayAdapter listAdapter;

	public FileBrowser(Context context, String selectType, PathSelectedListener pathSelectedListener) {
		this.context = context;
		this.selectType = selectType;
		this.pathSelectedListener = pathSelectedListener;
	}

	public void show() {
		entries = listEntries(currentPath);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		titleView.setText(currentPath);
		header.addView(titleView);
		if (!fileOpenType.equals(selectType)) {
			Button newFolderButton = new Button(context);
			newFolderButton.setText("New Folder");
			newFolderButton.setOnClickListener(new NewFolderClickListener(this));
			header.addView(newFolderButton);
		}
		if (fileOpenType.equals(selectType) || fileSaveType.equals(selectType)) {
			fileNameInput = new EditText(context);
			fileNameInput.setText(defaultFileName);
			header.addView(fileNameInput);
		}
		listAdapter = new SingleLineArrayAdapter(this, context, android.R.layout.select_dialog_item, android.R.id.text1, entries);
		new AlertDialog.Builder(context)
				.setCustomTitle(header)
				.setSingleChoiceItems(listAdapter, -1, new FileListClickListener(this))
				.setPositiveButton("OK", new PathConfirmListener(this))
				.setNegativeButton("Cancel", null)
				.create().show();
	}

	boolean createDirectory(String path) {
		File dir = new File(path);
		return !dir.exists() && dir.mkdir();
	}

	void updateDirectory() {
		entries.clear();
		entries.addAll(listEntries(currentPath));
		titleView.setText(currentPath);
		listAdapter.notifyDataSetChanged();
		if (fileNameInput != null) {
			fileNameInput.setText(selectedFileName);
		}
	}

	@SuppressWarnings("unchecked")
	List<String> listEntries(String path) {
		List<String> list = new ArrayList<String>();
		File[] files = new File(path).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				list.add(files[i].getName() + "/");
			} else if (fileOpenType.equals(selectType) || fileSaveType.equals(selectType)) {
				list.add(files[i].getName());
			}
		}
		Collections.sort(list, new StringComparator(this));
		if (!path.equals(rootPath)) {
			list.add(0, "..");
		}
		return list;
	}
}
