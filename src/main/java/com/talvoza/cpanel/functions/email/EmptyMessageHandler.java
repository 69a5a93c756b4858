/*
 * A Handler for ArchiveConfigFragment whose handleMessage ignores every message, so posting to it
 * has no effect.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

class EmptyMessageHandler extends Handler {
    final ArchiveConfigFragment owner;

    EmptyMessageHandler(ArchiveConfigFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
