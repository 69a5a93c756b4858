/*
 * Handles swipe-menu taps on the database's user rows by asking for confirmation before a
 * privilege removal. Menu item 0 stores the row position in the fragment and shows a yes/no dialog
 * naming the user. Yes goes to RemoveUserConfirmListener, which calls revokeUserPrivileges; no
 * goes to DialogCancelListener.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcct;

class UserPermissionMenuListener implements SwipeMenuListView.OnMenuItemClickListener {

    final MySqlDbDetailFragment fragment;

    UserPermissionMenuListener (MySqlDbDetailFragment frag) {

        fragment = frag;

    }

    @Override
    // Confirmation dialog before revoking a user's privileges on this database
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {

        // Only the first menu item (remove = 0) is handled
        switch (index) {
            case 0:
                MySqlUserAcct user = fragment.dbAccount.getUserList().get(position);
                // Stored before the request is sent because UserRemoveResultHandler later removes
                // the row at selectedIndex; a second swipe in between would change which row goes.
                fragment.selectedIndex = position;

                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
                alert.setTitle(R.string.are_you_sure_);
                // For user shop_admin the message is the resource text followed by "
                // 'shop_admin'".
                alert.setMessage(fragment.getString(R.string.remove_permission_of_) + " " + "'" + user.getUsername() + "'");
                alert.setPositiveButton(R.string.yes, new RemoveUserConfirmListener(this, user));
                alert.setNegativeButton(R.string.no, new DialogCancelListener(this));
                alert.create().show();

                return;

        }

    }

}
