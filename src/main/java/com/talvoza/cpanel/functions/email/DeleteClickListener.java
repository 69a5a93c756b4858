/*
 * Shows a yes/no confirmation before an account is deleted. Yes is wired to DeleteConfirmListener,
 * which starts the fragment's delete request, and No to DeleteCancelListener, which does nothing;
 * both receive this listener to reach the fragment.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class DeleteClickListener implements View.OnClickListener {
    final EmailAccountDetailFragment fragment;

    DeleteClickListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle(R.string.delete_email_account);
        builder.setMessage(R.string.are_you_sure_);

        builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(this));

        builder.setNegativeButton(R.string.no, new DeleteCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();

    }
}
