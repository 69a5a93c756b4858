/*
 * On confirm, reports the chosen path to the browser's listener if one is set. File open and save
 * modes append the name from the text field; every other mode reports only the current directory.
 */
package com.talvoza.cpanel.util;

import android.content.DialogInterface;

class PathConfirmListener implements DialogInterface.OnClickListener {
	final FileBrowser browser;

	PathConfirmListener(FileBrowser browser) {
		this.browser = browser;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		if(browser.pathSelectedListener != null) {
			if(browser.selectType == browser.fileOpenType || browser.selectType == browser.fileSaveType) {
				// Read when confirm is pressed, so text typed after picking a file takes
				// precedence over the picked name.
				browser.selectedFileName = browser.fileNameInput.getText()+"";
				browser.pathSelectedListener.onPathSelected(browser.currentPath+"/"+browser.selectedFileName);
			}
			else {
				browser.pathSelectedListener.onPathSelected(browser.currentPath);
			}
		}
	}
}
