/*
 * Handles a tap on a domain's checkbox image. The row position is parsed from the view's tag. For
 * an enabled domain, it opens a confirmation dialog whose Yes button toggles the domain. A
 * disabled domain is toggled at once.
 */
package com.talvoza.cpanel.functions.modsecurity.adapter;

import android.app.AlertDialog;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    int position;
    final ModSecurityAdapter adapter;

    ToggleClickListener(ModSecurityAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        // The position is stored in a field, not a local, because ConfirmDisableListener reads it
        // from this listener when Yes is pressed.
        position = Integer.parseInt(v.getTag().toString());
        if (adapter.list.getDomains().get(position).isEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Are you sure?");
            builder.setMessage("Are you sure you want to disable ModSecurity\u2122? \n\nNote: It is not recommended to disable ModSecurity\u2122 as it compromises your hosting account security.");
            builder.setPositiveButton("Yes", new ConfirmDisableListener(this));
            builder.setNegativeButton("No", new CancelDisableListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            adapter.fragment.toggleDomain(adapter.list.getDomains().get(position));
        }
    }
}
