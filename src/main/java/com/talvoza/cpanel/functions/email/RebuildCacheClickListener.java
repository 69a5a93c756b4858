package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Confirms before rebuilding the cache. Yes calls clearPopCache, and No only closes the dialog.
 */
class RebuildCacheClickListener implements View.OnClickListener {
    final EmailAccountDetailFragment fragment;

    RebuildCacheClickListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment.context);
        builder1.setTitle(R.string.rebuild_cache_file);
        builder1.setMessage(R.string.are_you_sure_);

        builder1.setPositiveButton(R.string.yes, new RebuildConfirmListener(this));

        builder1.setNegativeButton(R.string.no, new RebuildCancelListener(this));

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
