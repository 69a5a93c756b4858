/*
 * Handles taps on a listing row's swipe menu: index 0 looks up the row's FileDir and asks for
 * confirmation in an AlertDialog, where yes hands the entry to ConfirmDeleteClickListener and no
 * to CancelDeleteClickListener; other indexes do nothing.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.filemanager.model.FileDir;

class DeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final FileManagerListingFragment fragment;

    DeleteMenuItemClickListener(FileManagerListingFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                FileDir selectedDir;
                // Here fileList itself must be non-null; only when its dirs are null or empty is
                // fileListBackup used, and position must index that list.
                if (fragment.fileList.getDirs() == null || fragment.fileList.getDirs().size() <= 0) {
                    selectedDir = (FileDir) fragment.fileListBackup.getDirs().get(position);
                } else {
                    selectedDir = (FileDir) fragment.fileList.getDirs().get(position);
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
                alert.setTitle(R.string.are_you_sure_);
                // The message is the localized delete_file text followed by the file name in
                // single quotes.
                alert.setMessage(fragment.getString(R.string.delete_file) + " '" + selectedDir.getFile() + "'");
                alert.setPositiveButton(R.string.yes, new ConfirmDeleteClickListener(this, selectedDir));
                alert.setNegativeButton(R.string.no, new CancelDeleteClickListener(this));
                alert.create().show();
                break;
            default:
        }
    }
}
