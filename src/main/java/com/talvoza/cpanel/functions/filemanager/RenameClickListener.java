/*
 * Opens a rename dialog for the file shown in the detail fragment. It reuses the create-directory
 * layout with a new title and button label, and prefills the input with the current file name. The
 * submit and cancel listeners carry the dialog, and submit also gets the clicked view, so the
 * chosen action can run later through the fragment.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class RenameClickListener implements View.OnClickListener {
    final FileDetailFragment fragment;
    RenameClickListener(FileDetailFragment fileDetailFragment) {
        this.fragment = fileDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each click, and the fragment's newNameInput is re-pointed to
        // its field.
        Dialog dialog = new Dialog(this.fragment.context);
        dialog.setContentView(R.layout.dialog_create_dir);
        dialog.setTitle("Rename file...");
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Rename file:");
        // Stored on the fragment because ListingRenameSubmitListener reads the typed name from this
        // field.
        this.fragment.newNameInput = (EditText) dialog.findViewById(R.id.edDialogCrateDir);
        // Keeps only the text after the last "/", so "/public_html/a/index.php" becomes
        // "index.php". With no "/", lastIndexOf gives -1 and the whole name is kept.
        this.fragment.newNameInput.setText(this.fragment.fileDir.getFile().substring(this.fragment.fileDir.getFile().lastIndexOf("/") + 1).toString());
        Button button = (Button) dialog.findViewById(R.id.btnSubmit);
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new ListingRenameCancelListener(this, dialog));
        button.setText("Rename File");
        // The view clicked here is passed on, so submit can hand it to runAction.
        button.setOnClickListener(new ListingRenameSubmitListener(this, view, dialog));
        dialog.show();
    }
}
