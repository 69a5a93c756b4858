/*
 * Negative-button handler for the single-file delete confirmation.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelDeleteClickListener implements OnClickListener {
    final DeleteMenuItemClickListener listener;

    CancelDeleteClickListener(DeleteMenuItemClickListener menuListener) {
        super();
        listener = menuListener;
    }

    /**
     * Does nothing, so the alert's own button handling just closes the dialog and the file stays;
     * the stored menu listener is not used.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
