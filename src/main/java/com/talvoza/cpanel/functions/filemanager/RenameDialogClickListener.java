/*
 * Opens the rename dialog for the fragment's item, reusing the create-directory layout, and wires
 * its buttons to RenameSubmitListener and RenameCancelListener.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class RenameDialogClickListener implements View.OnClickListener {

    final SearchFileDetailFragment fragment;

    RenameDialogClickListener(SearchFileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(R.layout.dialog_create_dir);
        dialog.setTitle("Rename file...");
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Rename file:");
        // Stored on the fragment, where RenameSubmitListener checks the typed name.
        fragment.renameEditText = (EditText) dialog.findViewById(R.id.edDialogCrateDir);
        // Prefills only the part after the last "/", e.g. "/home/u/a.txt" gives "a.txt"; a path
        // without "/" stays whole, since -1 + 1 is 0.
        fragment.renameEditText.setText(fragment.item.getFile().substring(fragment.item.getFile().lastIndexOf("/") + 1).toString());

        Button dialogButton = (Button) dialog.findViewById(R.id.btnSubmit);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        dialogButton.setText("Rename File");

        // The clicked view is passed on, so submit runs the fragment's action for that same view.
        dialogButton.setOnClickListener(new RenameSubmitListener(this,view, dialog));
        cancelButton.setOnClickListener(new RenameCancelListener(this, dialog));
        dialog.show();
    }
}
