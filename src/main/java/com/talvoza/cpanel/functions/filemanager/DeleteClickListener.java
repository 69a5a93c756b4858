/*
 * Starts a batch delete of the selected rows in the current listing. For each selected entry it
 * builds a cPanel JSON-API POST, killdir for directories and delfile otherwise, and stores it in a
 * DialogState paired with a new DeleteTask on the fragment. The step list then goes to a
 * TaskProgressDialog together with the fragment's start and result handlers; the tasks are created
 * here but not started.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.filemanager.model.FileDir;
import com.talvoza.cpanel.functions.filemanager.model.FileDirListing;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class DeleteClickListener implements OnClickListener {
    final FileManagerListingFragment fragment;

    DeleteClickListener(FileManagerListingFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onClick(View v) {
        FileDirListing currentList = null;
        // Uses fileList when it is non-null and has entries, otherwise fileListBackup; the row
        // indexes below refer to whichever list was picked.
        if (fragment.fileList == null || fragment.fileList.getDirs().size() <= 0) {
            currentList = fragment.fileListBackup;
        } else {
            currentList = fragment.fileList;
        }
        // Both vectors are replaced on every click, so earlier batches are dropped. Entries are
        // added in pairs, which keeps deleteSteps and runningTasks index-aligned.
        fragment.deleteSteps = new Vector();
        fragment.runningTasks = new Vector();
        for (int i = 0; i < currentList.getDirs().size(); i++) {
            if (((FileDir) currentList.getDirs().get(i)).isSelected()) {
                ServiceRequest request = new ServiceRequest();
                // Both request ids are the row index, not a batch counter. Selecting
                // rows 2 and 5 queues ids 2 and 5, not 0 and 1.
                request.setRequestId(i);
                request.setRawResponse(false);
                // The type is compared through toString with "dir": a directory is removed by its
                // full path in one argument, a file by its parent path and name in two, each
                // encoded with FileManagerListingFragment.encode.
                if (((FileDir) currentList.getDirs().get(i)).getType().toString().equals("dir")) {
                    request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=killdir&cpanel_jsonapi_apiversion=1&arg-0=" + FileManagerListingFragment.encode(((FileDir) currentList.getDirs().get(i)).getFullpath()));
                } else {
                    request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=delfile&cpanel_jsonapi_apiversion=1&arg-0=" + FileManagerListingFragment.encode(((FileDir) currentList.getDirs().get(i)).getPath()) + "&arg-1=" + FileManagerListingFragment.encode(((FileDir) currentList.getDirs().get(i)).getFile()));
                }
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                DialogState state = new DialogState();
                state.setRequestId(i);
                state.setRequest(request);
                // The step label is the bare file name, without its path.
                state.setLabel(((FileDir) currentList.getDirs().get(i)).getFile());
                // Status 0 starts each step; DeleteTask later reports 2 on success and 3 on
                // failure through updateTaskStatus.
                state.setStatus(0);
                state.setDialog(null);
                fragment.deleteSteps.add(state);
                DeleteTask task = new DeleteTask(fragment);
                // DeleteTask writes to fragment.deleteDialog, which is assigned after this loop,
                // so that field must be set before any of these tasks finishes.
                fragment.runningTasks.add(task);
            }
        }
        // With nothing selected the dialog still opens, with an empty step list.
        fragment.deleteDialog = new TaskProgressDialog(fragment.context, "Delete Files / Folder", fragment.deleteSteps, fragment.deleteResultHandler, fragment.deleteStartHandler);
        fragment.deleteDialog.show();
    }
}
