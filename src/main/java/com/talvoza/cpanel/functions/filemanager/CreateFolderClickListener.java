/*
 * Handles the submit button of the create-folder dialog. A blank name only raises a toast and
 * leaves the dialog open. Any other name is passed with the current directory to the fragment's
 * createFolder, and the dialog is then dismissed.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.common.AppConfig;

class CreateFolderClickListener implements View.OnClickListener {

	final FileManagerListingFragment fragment;
	 final Dialog dialog;
	 
	 CreateFolderClickListener(FileManagerListingFragment fragment, Dialog dialog) {
	            this.fragment = fragment;
	            this.dialog = dialog;
	   
	 }
	 @Override
	 public void onClick(View view) {
	        // The emptiness check uses the trimmed text, so a name of only spaces is treated as
	        // empty.
	        if(TextUtils.isEmpty(fragment.edDialogCrateDir.getText().toString().trim())){
	        	Toast.makeText(fragment.context, "Please enter folder name.", Toast.LENGTH_LONG).show();
	        }else{
	        	// The target is the top of the fragment's path stack; with no stack it falls back
	        	// to "/home/" plus the username and a trailing slash.
	        	if(fragment.dirPaths!=null&&fragment.dirPaths.size()>0)
	     	     	   fragment.createFolder((String)fragment.dirPaths.get(fragment.dirPaths.size()-1),fragment.edDialogCrateDir.getText().toString().trim());
	     	      else
	     	    	   fragment.createFolder("/home/"+AppConfig.username+"/",fragment.edDialogCrateDir.getText().toString().trim());
	    
	        	dialog.dismiss();
	        }
	 }
}
