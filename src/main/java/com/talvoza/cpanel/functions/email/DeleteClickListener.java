package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Asks for confirmation before deleting. Only Yes calls deleteAccount, and No just closes the
 * dialog.
 */
class DeleteClickListener implements View.OnClickListener {
    final EmailAccountDetailFragment fragment;

    DeleteClickListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment.context);
        builder1.setTitle(R.string.delete_email_account);
        builder1.setMessage(R.string.are_you_sure_);

        builder1.setPositiveButton(R.string.yes, new DeleteConfirmListener(this));

        builder1.setNegativeButton(R.string.no, new DeleteCancelListener(this));

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }
}
