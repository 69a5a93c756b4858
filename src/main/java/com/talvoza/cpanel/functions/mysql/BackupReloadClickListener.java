/*
 * Reloads the backup list by calling the owning MySqlBackupListFragment's loadBackups on every
 * click of the view it is attached to.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class BackupReloadClickListener implements View.OnClickListener
{
    final MySqlBackupListFragment owner;

    BackupReloadClickListener(MySqlBackupListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.loadBackups();
    }
}
