/*
 * Positive button of the rebuild-cache dialog: it reaches the detail fragment through the owning
 * click listener and calls clearPopCache, which sends the clearpopcache request.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class RebuildConfirmListener implements DialogInterface.OnClickListener {
    final RebuildCacheClickListener listener;

    RebuildConfirmListener(RebuildCacheClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.clearPopCache();
    }
}
