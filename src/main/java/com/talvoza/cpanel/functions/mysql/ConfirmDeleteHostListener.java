/*
 * Handles the Yes button of the delete-host confirmation by passing the chosen host to the
 * fragment's deauthorizeHost. The host is captured when the dialog is built.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.mysql.model.MySqlDBHostsItem;

class ConfirmDeleteHostListener implements DialogInterface.OnClickListener{

    final HostMenuItemClickListener outer;
    final MySqlDBHostsItem host;
    ConfirmDeleteHostListener(HostMenuItemClickListener outer,MySqlDBHostsItem host){
        this.outer = outer;
        this.host = host;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.fragment.deauthorizeHost(host);
    }
}
