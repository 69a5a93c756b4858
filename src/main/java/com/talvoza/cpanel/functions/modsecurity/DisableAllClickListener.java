/*
 * Makes the Disable all button ask before acting. Each click builds and shows a fresh yes/no
 * dialog, and only its Yes handler goes on to disable every domain.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.app.AlertDialog;
import android.view.View;

class DisableAllClickListener implements View.OnClickListener {
    final ModSecurityFragment fragment;

    DisableAllClickListener(ModSecurityFragment modSecurityFragment) {
        fragment = modSecurityFragment;
    }

    @Override
    public void onClick(View view) {
        // The dialog uses the fragment's context, which onCreateView sets before this listener is
        // attached to the button.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle("Are you sure?");
        builder.setMessage("Are you sure you want to disable ModSecurity\u2122? \n\nNote: It is not recommended to disable ModSecurity\u2122 as it compromises your hosting account security.");

        builder.setPositiveButton("Yes", new ConfirmDisableListener(this));
        builder.setNegativeButton("No", new CancelDisableListener(this));

        builder.create().show();
    }
}
