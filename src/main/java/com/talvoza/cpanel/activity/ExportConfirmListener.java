/*
 * Positive-button handler of the export confirmation dialog: it opens a FileBrowser in
 * "FolderChoose" mode, and the chosen folder flows through FolderSelectedCallback to the
 * activity's export.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

import com.talvoza.cpanel.util.FileBrowser;

class ExportConfirmListener implements android.content.DialogInterface.OnClickListener{
    final DrawerItemClickListener parent;

    ExportConfirmListener(DrawerItemClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        (new FileBrowser(parent.activity.context, "FolderChoose", new FolderSelectedCallback(this))).show();
    }
}
