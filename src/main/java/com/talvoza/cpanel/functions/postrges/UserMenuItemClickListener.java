/*
 * Handles taps on a row's swipe menu. Index 0, the only item UserSwipeMenuCreator adds, takes the
 * account at that position and asks for confirmation in an AlertDialog. Yes goes through
 * ConfirmDeleteUserListener to fragment.deleteUser, and No goes to CancelDeleteUserListener.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcct;

class UserMenuItemClickListener implements OnMenuItemClickListener {

    final PostgresUserListFragment fragment;

    UserMenuItemClickListener(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // Uses the same list choice as UserItemClickListener: the filtered list when it
                // has entries, since that is what the adapter shows, and allAccounts otherwise.
                PostgresUserAcct selectedAccount = null;

                // A filter operation occurred
                if (fragment.filteredAccounts.getAccounts() != null
                        && fragment.filteredAccounts.getAccounts().size() > 0)
                    selectedAccount = fragment.filteredAccounts.getAccounts().get(
                            position);
                    // No filter operation
                else
                    selectedAccount = fragment.allAccounts.getAccounts().get(
                            position);
                // Confirmation dialog for deletion
                AlertDialog.Builder deleteConfirmationDialog = new AlertDialog.Builder(
                        fragment.context);
                deleteConfirmationDialog.setTitle(R.string.are_you_sure_);
                // For a user "alice", the message is the delete_database_user_ string followed by
                // " 'alice'".
                deleteConfirmationDialog.setMessage(fragment.getString(R.string.delete_database_user_)
                        + " '" + selectedAccount.getUsername() + "'");
                deleteConfirmationDialog.setPositiveButton(R.string.yes,
                        new ConfirmDeleteUserListener(this, selectedAccount));
                deleteConfirmationDialog.setNegativeButton(R.string.no,
                        new CancelDeleteUserListener(this));
                deleteConfirmationDialog.create().show();
                break;
        }
    }
}
