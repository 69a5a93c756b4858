/*
 * Shows a Yes/No confirmation before deleting the subdomain on the detail screen. Yes goes to
 * SubdomainDeleteConfirmListener, which calls deleteSubDomain. No goes to DeleteCancelListener,
 * which does nothing.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * On clickListener for delete-button, displays confirmation dialog with two button options (Yes/No).
 *
 */
class DeleteClickListener implements View.OnClickListener {

    final SubDomainDetailFragment fragment;


    DeleteClickListener(SubDomainDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Constructs a delete confirmation dialog.
     */
    @Override
    public void onClick(View view) {

        // Uses the context stored in onCreateView, and builds a new dialog on each click.
        AlertDialog.Builder finishDialog = new AlertDialog.Builder(fragment.context);
        finishDialog.setTitle(R.string.delete_domain);
        finishDialog.setMessage(R.string.are_you_sure_);

        // Both button listeners receive this listener so they can reach its fragment.
        finishDialog.setPositiveButton(R.string.yes, new SubdomainDeleteConfirmListener(DeleteClickListener.this));

        finishDialog.setNegativeButton(R.string.no, new DeleteCancelListener(DeleteClickListener.this));

        finishDialog.create().show();

    }
}
