/*
 * Opens a chooser dialog on the listing fragment's context with three buttons: create a folder,
 * create a file or upload. Each button gets a listener that holds this object, so it reaches the
 * fragment through owner, and that also holds the dialog so it can close it.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.talvoza.cpanel.R;

class AddItemClickListener implements View.OnClickListener {

    final FileManagerListingFragment owner;

    AddItemClickListener(final FileManagerListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(owner.context);
        dialog.setContentView(R.layout.dialog_choose_add_file_item);
        dialog.setTitle("Create File / Folder");

        Button createDir = (Button) dialog.findViewById(R.id.btnCreateDir);
        Button createFile = (Button) dialog.findViewById(R.id.btnCreateFile);
        Button uploadFile = (Button) dialog.findViewById(R.id.btnUploadFile);

        createDir.setOnClickListener(new CreateDirClickListener(this, dialog));
        createFile.setOnClickListener(new CreateFileClickListener(this, dialog));
        uploadFile.setOnClickListener(new ListingUploadFileClickListener(this, dialog));

        dialog.show();
    }
}
