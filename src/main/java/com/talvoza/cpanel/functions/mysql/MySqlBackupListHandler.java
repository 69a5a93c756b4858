/*
 * Switches the backup listing screen between its flipper children once the listing task has filled
 * allBackups. Each message 0 builds a fresh adapter and sets it on the list. Whether that list is
 * empty decides what shows: the list and filter row, or the no-account message.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.adapter.DbBackupAdapter;

/**
 * Runs on the thread that created it. Message 0 means the backup list has been parsed into the
 * fragment's allBackups, so the list views can be rebuilt.
 */
class MySqlBackupListHandler extends Handler {
    final MySqlBackupListFragment listFragment;

    MySqlBackupListHandler(MySqlBackupListFragment listFragment) {
        this.listFragment = listFragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A new adapter for each message means each reload replaces the shown backups
                // rather than adding to them.
                this.listFragment.adapter = new DbBackupAdapter(this.listFragment.context, this.listFragment.allBackups);
                if (this.listFragment.adapter != null) {
                    // Child 3 holds the list. It is chosen first and is replaced by child 1 below
                    // when there are no rows.
                    this.listFragment.flipper.setDisplayedChild(3);
                    this.listFragment.adapter.notifyDataSetChanged();
                    this.listFragment.listView.setAdapter(this.listFragment.adapter);
                    // An empty list switches to child 1, shows the no-account text and hides the
                    // list and the filter. A reply with zero backups ends here.
                    if (this.listFragment.adapter.getCount() == 0) {
                        this.listFragment.flipper.setDisplayedChild(1);
                        this.listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                        this.listFragment.listView.setVisibility(View.GONE);
                        this.listFragment.filterHolder.setVisibility(View.GONE);
                        return;
                    }
                    this.listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
                    this.listFragment.listView.setVisibility(View.VISIBLE);
                    this.listFragment.filterHolder.setVisibility(View.VISIBLE);
                    return;
                }
                this.listFragment.flipper.setDisplayedChild(2);
                this.listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                this.listFragment.listView.setVisibility(View.GONE);
                this.listFragment.filterHolder.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
