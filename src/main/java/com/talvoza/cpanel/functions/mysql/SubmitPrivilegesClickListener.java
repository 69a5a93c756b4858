/*
 * Builds the privilege string from the form and hands it to setPrivileges, or shows a toast when
 * nothing is chosen.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class SubmitPrivilegesClickListener implements View.OnClickListener {
    final AddUserPrivilegesFragment owner;

    SubmitPrivilegesClickListener(AddUserPrivilegesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String privileges = "";
        // A checked select-all sends "ALL PRIVILEGES" without reading the rows; otherwise the
        // selected names are joined with commas, so SELECT and INSERT give "SELECT,INSERT".
        if (owner.selectAllBox.isChecked())
            privileges = "ALL PRIVILEGES";
        else
            for (int i = 0; i < owner.permissions.getPermissions().size(); i++) {
                if (owner.permissions.getPermissions().get(i).isSelected()) {
                    if (TextUtils.isEmpty(privileges))
                        privileges = owner.permissions.getPermissions().get(i).getName();
                    else
                        privileges += "," + owner.permissions.getPermissions().get(i).getName();
                }
            }
        // An empty string means no row was selected, so no request is sent.
        if (TextUtils.isEmpty(privileges)) {
            Toast.makeText(owner.context, R.string.select_atleast_one_privilage_,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        owner.setPrivileges(privileges);
    }
}
