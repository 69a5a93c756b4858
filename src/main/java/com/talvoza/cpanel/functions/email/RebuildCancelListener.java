/*
 * Negative button of the rebuild-cache dialog; onClick is empty, so pressing it only closes the
 * dialog and sends nothing.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class RebuildCancelListener implements DialogInterface.OnClickListener {
    final RebuildCacheClickListener listener;

    RebuildCancelListener(RebuildCacheClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
