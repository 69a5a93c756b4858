/*
 * Starts a repair of the shown database through the fragment's repairDatabase as soon as the
 * button is tapped, with no confirmation step.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class RepairDbClickListener implements View.OnClickListener {
    final MySqlDbDetailFragment fragment;

    RepairDbClickListener(MySqlDbDetailFragment mySqlDbDetailFragment) {
        this.fragment = mySqlDbDetailFragment;
    }

    public void onClick(View view) {
        this.fragment.repairDatabase();
    }
}
