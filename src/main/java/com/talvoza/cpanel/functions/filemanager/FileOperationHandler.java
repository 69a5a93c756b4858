package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Inner class to handle messages for file operations.
 */
class FileOperationHandler extends Handler {

    final SearchFileDetailFragment fileManager;

    FileOperationHandler(SearchFileDetailFragment fm) {
        this.fileManager = fm;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed for every message, including codes no case below handles.
        fileManager.progressDialog.dismiss();

        // 0 edited, 1 extracted, 2 renamed; other codes only close the progress dialog.
        switch (msg.what) {
            case 0:
                Toast.makeText(fileManager.context, "File edited successfully!",
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Flags that the directory contents changed after extraction or rename.
                fileManager.dirListChanged = true;
                Toast.makeText(fileManager.context, "File extracted successfully!",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                fileManager.dirListChanged = true;
                fileManager.getFragmentManager().popBackStack();
                Toast.makeText(fileManager.context, "File renamed successfully!",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
