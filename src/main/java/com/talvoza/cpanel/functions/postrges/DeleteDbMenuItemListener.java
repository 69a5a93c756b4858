/*
 * Responds to the swipe menu on the Postgres database list by asking for confirmation before
 * deleting the swiped database. The dialog's Yes button runs ConfirmDeleteListener, which calls
 * owner.deleteAccount, and No runs CancelDeleteListener.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcct;

class DeleteDbMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final PostgresDbListFragment owner;

    DeleteDbMenuItemListener(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        PostgresDBAcct selectedAcct;
        AlertDialog.Builder alertDialog;
        // Index 0 is the delete item, the only item PostgresSwipeMenuCreator adds.
        switch (index) {
            case 0:
                // The position is looked up in filteredAccounts when it has entries and otherwise
                // in allAccounts, so it must match whichever list the rows come from.
                if (owner.filteredAccounts.getAccounts() != null && owner.filteredAccounts.getAccounts().size() > 0) {
                    selectedAcct = owner.filteredAccounts.getAccounts().get(position);
                } else {
                    selectedAcct = owner.allAccounts.getAccounts().get(position);
                }
                alertDialog = new AlertDialog.Builder(owner.context);
                alertDialog.setTitle(R.string.are_you_sure_);
                // Example: a database named "shop" gives the localized delete_database_ text
                // followed by " 'shop'".
                alertDialog.setMessage(owner.getString(R.string.delete_database_) + " '" + selectedAcct.getDbName() + "'");
                // selectedAcct is bound now, so the delete targets this row even if the lists
                // change while the dialog is open.
                alertDialog.setPositiveButton(R.string.yes, new ConfirmDeleteListener(this, selectedAcct));
                alertDialog.setNegativeButton(R.string.no, new CancelDeleteListener(this));
                alertDialog.create().show();
                break;
        }
    }
}
