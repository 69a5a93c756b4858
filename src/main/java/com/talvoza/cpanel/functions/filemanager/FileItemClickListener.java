/*
 * Handles a tap in the file manager listing. It reads the tapped FileDir from the owner's
 * fileList, or from fileListBackup when fileList has no dirs. For a directory it also stores the
 * path and name in the owner's currentPath and lastQuery. A directory opens a new
 * FileManagerListingFragment and a file opens FileDetailFragment. Either way the owner's dirPaths
 * and dirNames history gains one entry, which is passed in the arguments, and the new fragment is
 * added over the listing on the back stack.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.filemanager.model.FileDir;
import com.talvoza.cpanel.util.Logger;

import java.io.Serializable;

class FileItemClickListener implements AdapterView.OnItemClickListener {

    final FileManagerListingFragment owner;

    FileItemClickListener(final FileManagerListingFragment owner) {
        this.owner = owner;
    }

    // directories open a new listing, files open the detail screen
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        boolean isValidDir = false;

        // Position i indexes fileList when it has entries and fileListBackup otherwise, so i must
        // be a valid position in whichever list is chosen.
        if (owner.fileList.getDirs() != null && owner.fileList.getDirs().size() > 0) {
            if (((FileDir) owner.fileList.getDirs().get(i)).getType().equals("dir")) {
                // currentPath and lastQuery change only for directories. For a file they still
                // describe the listing's own folder when they are pushed below.
                owner.currentPath = ((FileDir) owner.fileList.getDirs().get(i)).getFullpath();
                owner.lastQuery = ((FileDir) owner.fileList.getDirs().get(i)).getFile();
                isValidDir = true;
            } else {
                Bundle data = new Bundle();
                FileDetailFragment detailFragment = new FileDetailFragment();
                data.putSerializable("item", (Serializable) owner.fileList.getDirs().get(i));
                // For a file, the current folder is pushed onto the history before the detail
                // screen opens. FileDetailFragment.onDetach pops it again when its historyPushed
                // flag is set.
                owner.dirPaths.add(owner.currentPath);
                owner.dirNames.add(owner.lastQuery);
                data.putStringArrayList("dirlist", owner.dirPaths);
                data.putStringArrayList("dirlistname", owner.dirNames);
                detailFragment.setArguments(data);
                FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
                // The four arguments are enter, exit, pop-enter and pop-exit. The new screen
                // slides in from the right and the listing slides left. On back, the screen leaves
                // to the right and the returning listing has no animation.
                ft.setCustomAnimations(R.animator.enter_from_right,
                        R.animator.exit_to_left,
                        0,
                        R.animator.exit_to_right);
                // add, unlike replace, leaves the listing's view under the detail screen. The back
                // stack entry is named "FileDetail".
                ft.add(R.id.content_frame, detailFragment).addToBackStack("FileDetail");
                ft.commit();
                isValidDir = false;
            }
        } else {
            // Same handling as the branch above, but against the backup list, plus a log line of
            // the history.
            if (((FileDir) owner.fileListBackup.getDirs().get(i)).getType().equals("dir")) {
                owner.currentPath = ((FileDir) owner.fileListBackup.getDirs().get(i)).getFullpath();
                owner.lastQuery = ((FileDir) owner.fileListBackup.getDirs().get(i)).getFile();
                isValidDir = true;
            } else {
                Bundle data = new Bundle();
                FileDetailFragment detailFragment = new FileDetailFragment();
                data.putSerializable("item", (Serializable) owner.fileListBackup.getDirs().get(i));
                owner.dirPaths.add(owner.currentPath);
                owner.dirNames.add(owner.lastQuery);
                data.putStringArrayList("dirlist", owner.dirPaths);
                data.putStringArrayList("dirlistname", owner.dirNames);
                Logger.logError("File detail Start=" + owner.dirPaths.toString() + owner.dirNames.toString());
                detailFragment.setArguments(data);
                FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.animator.enter_from_right,
                        R.animator.exit_to_left,
                        0,
                        R.animator.exit_to_right);
                ft.add(R.id.content_frame, detailFragment).addToBackStack("FileDetail");
                ft.commit();
                isValidDir = false;
            }
        }

        // For a directory, the new folder is added to the history. The search mode is passed as
        // the text "yes" or "no".
        if (isValidDir) {
            Bundle data = new Bundle();
            FileManagerListingFragment fragment = new FileManagerListingFragment();
            owner.dirPaths.add(owner.currentPath);
            owner.dirNames.add(owner.lastQuery);

            if (owner.isSearchMode) {
                data.putString("search", "yes");
            } else {
                data.putString("search", "no");
            }

            // A pending copy or move carries over to the new listing, with its source path, name
            // and operation. This lets the user keep browsing for a destination.
            if (owner.isFileOperation) {
                data.putString("filepath", owner.sourcePath);
                data.putString("filename", owner.sourceName);
                data.putString("str", owner.operation);
                data.putBoolean("file", true);
            }

            data.putStringArrayList("dirlist", owner.dirPaths);
            data.putStringArrayList("dirlistname", owner.dirNames);
            fragment.setArguments(data);
            FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.enter_from_right,
                    R.animator.exit_to_left,
                    0,
                    R.animator.exit_to_right);
            // The back stack entry is named after the folder path, so popping by that name returns
            // to this listing.
            ft.add(R.id.content_frame, fragment).addToBackStack(owner.currentPath);
            ft.commit();
        }
    }
}
