/*
 * Handles the swipe delete button: it finds the account for the swiped row and asks for
 * confirmation before anything is sent.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcct;

class DeleteMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MySqlUserListFragment listFragment;

    DeleteMenuItemListener(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu,
                                int index) {
        MySqlUserAcct deleteItem;
        switch (index) {
            case 0:
                // As in AccountItemClickListener, the position indexes the filtered list when it
                // has entries and otherwise the full list.
                if (listFragment.filteredAccounts.getUserAccounts() != null
                        && listFragment.filteredAccounts.getUserAccounts()
                        .size() > 0) {
                    deleteItem = listFragment.filteredAccounts
                            .getUserAccounts().get(position);
                } else {
                    deleteItem = listFragment.allAccounts.getUserAccounts().get(
                            position);
                }

                // show warning
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        listFragment.context);
                // The dialog names the user in quotes after the delete prompt, for example
                // 'shop_admin', so the user can check which account will go.
                builder.setTitle(R.string.are_you_sure_);
                builder.setMessage(listFragment.getString(R.string.delete_database_user_)
                        + " '" + deleteItem.getUsername() + "'");

                // The account object is captured now, so a later list reload cannot change which
                // user is deleted.
                builder.setPositiveButton(R.string.yes,
                        new ConfirmDeleteListener(this, deleteItem));
                builder.setNegativeButton(R.string.no, new CancelDeleteListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }
}
