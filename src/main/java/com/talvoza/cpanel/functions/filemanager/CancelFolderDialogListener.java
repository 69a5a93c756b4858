/*
 * Dismisses the create-folder dialog when its cancel button is tapped, so no folder request is
 * sent and the typed name is dropped.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class CancelFolderDialogListener implements View.OnClickListener {

	final FileManagerListingFragment fragment;
	 final Dialog dialog;
	 
	 CancelFolderDialogListener(FileManagerListingFragment fragment, Dialog dialog) {
	            this.fragment = fragment;
	            this.dialog = dialog;
	   
	 }
	 @Override
	 public void onClick(View view) {
	        dialog.dismiss();
	 }
}
