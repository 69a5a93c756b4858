/*
 * Receives the folder picked in the export FileBrowser and hands it, with "/" appended, to the
 * home activity's exportAccounts.
 */
package com.talvoza.cpanel.activity;

import com.talvoza.cpanel.util.PathSelectedListener;

class FolderSelectedCallback implements PathSelectedListener{
    final ExportConfirmListener parent;
    @Override
    public void onPathSelected(String s) {
        parent.parent.activity.exportAccounts(s +"/");
    }
    FolderSelectedCallback(ExportConfirmListener parent) {
        this.parent = parent;
    }
}
