/*
 * Handles the swipe menu on the database list. Index 0, the single delete item DbListMenuCreator
 * adds, looks up the account at the tapped position and asks for confirmation. Yes calls the
 * fragment's deleteDatabase with that account, and No does nothing more. Any other index is
 * ignored.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcct;

class DbDeleteMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MySqlDbListFragment owner;

    DbDeleteMenuClickListener(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // delete
                MySqlDBAcct acct;
                // The position is read from the filtered list while it has entries, otherwise from
                // the full list.
                if (owner.filteredAccounts.getDbAccounts() != null && owner.filteredAccounts.getDbAccounts().size() > 0)
                    acct = owner.filteredAccounts.getDbAccounts().get(position);
                else
                    acct = owner.allAccounts.getDbAccounts().get(position);
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(owner.context);
                deleteDialog.setTitle(R.string.are_you_sure_);
                deleteDialog.setMessage(owner.getString(R.string.delete_database_) + " '" + acct.getDbName() + "'");
                deleteDialog.setPositiveButton(R.string.yes, new ConfirmDeleteClickListener(this, acct));
                deleteDialog.setNegativeButton(R.string.no, new CancelDeleteClickListener(this));

                deleteDialog.create().show();
                break;
        }
    }
}
