/*
 * Accepts messages from the SPF task dialog and drops them; handleMessage does nothing, and the
 * stored fragment is not used.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

class SpfNoopHandler extends Handler {
    final SpfFragment fragment;

    SpfNoopHandler(final SpfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
    }
}
