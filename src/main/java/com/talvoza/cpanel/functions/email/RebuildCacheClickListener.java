/*
 * Asks for confirmation before the account's cache is rebuilt. Yes goes to RebuildConfirmListener,
 * which calls clearPopCache on the fragment, and No to RebuildCancelListener, which does nothing;
 * both reach the fragment through this listener.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class RebuildCacheClickListener implements View.OnClickListener {
    final EmailAccountDetailFragment fragment;

    RebuildCacheClickListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle(R.string.rebuild_cache_file);
        builder.setMessage(R.string.are_you_sure_);

        builder.setPositiveButton(R.string.yes, new RebuildConfirmListener(this));

        builder.setNegativeButton(R.string.no, new RebuildCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
