/*
 * Forwards a submit tap straight to assignPrivilege of the fragment it was built with, with no
 * validation step.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class AssignClickListener implements View.OnClickListener {
    final AddPrivilegeFragment fragment;

    AssignClickListener(AddPrivilegeFragment ref) {
        fragment = ref;
    }

    @Override
    public void onClick(View v) {
        fragment.assignPrivilege();
    }
}
