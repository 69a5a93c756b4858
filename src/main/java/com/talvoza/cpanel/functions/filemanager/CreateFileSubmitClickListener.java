/*
 * Handles the submit button of the create-file dialog. It reads the fragment's shared name box and
 * rejects a blank name with a toast, keeping the dialog open. Otherwise it asks the fragment to
 * create the file in the current directory and then closes the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.common.AppConfig;

class CreateFileSubmitClickListener implements View.OnClickListener {

	final FileManagerListingFragment fragment;
	 final Dialog dialog;
	 
	 CreateFileSubmitClickListener(FileManagerListingFragment fragment, Dialog dialog) {
	            this.fragment = fragment;
	            this.dialog = dialog;
	   
	 }
	 @Override
	 public void onClick(View view) {
		 // The emptiness check uses the trimmed text, the same text that is sent, so a name of
		 // only spaces is treated as empty.
		 if(TextUtils.isEmpty(fragment.edDialogCrateDir.getText().toString().trim())){
	        	Toast.makeText(fragment.context, "Please enter file name.", Toast.LENGTH_LONG).show();
	        }else{
	        	// The parent is the last entry of dirPaths, or the home directory when the stack
	        	// is empty or null; user "u" gives "/home/u/".
	        	if(fragment.dirPaths!=null&&fragment.dirPaths.size()>0)
	     	     	   fragment.createFile((String)fragment.dirPaths.get(fragment.dirPaths.size()-1),fragment.edDialogCrateDir.getText().toString().trim());
	     	      else
	     	    	   fragment.createFile("/home/"+AppConfig.username+"/",fragment.edDialogCrateDir.getText().toString().trim());
	        	dialog.dismiss();
	        }
	 }
}
