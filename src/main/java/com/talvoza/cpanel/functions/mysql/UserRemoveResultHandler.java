/*
 * Applies a successful privilege revoke to the screen without reloading it: the row at the
 * fragment's selectedIndex leaves the user list, the adapter is refreshed, the user count label
 * drops by one, and dbChanged is set.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;

class UserRemoveResultHandler extends Handler {

    final MySqlDbDetailFragment fragment;

    UserRemoveResultHandler (MySqlDbDetailFragment frag) {

        fragment = frag;

    }

    // Response handler after revoking DB access from the user
    @Override
    public void handleMessage(Message msg) {

        fragment.progressDialog.dismiss();

        switch (msg.what) {
            case 0: {

                // selectedIndex must still point at the confirmed user, or a different row is
                // removed.
                fragment.dbAccount.getUserList().remove(fragment.selectedIndex);
                Toast.makeText(fragment.context, fragment.statusText, Toast.LENGTH_LONG).show();
                fragment.userAdapter.setAccounts(fragment.dbAccount.getUserList());
                fragment.userAdapter.notifyDataSetChanged();
                // The count is stored as a string, so it is parsed, reduced by one and written
                // back as a string before being shown.
                fragment.dbAccount.setUserCount("" + (CommonUtils.parseInteger(fragment.dbAccount
                        .getUserCount(), 0) - 1));
                ((TextView) fragment.rootView.findViewById(R.id.txtMySQLDBUsersCount))
                        .setText(fragment.dbAccount.getUserCount());
                // dbChanged marks the change for code that reads the flag after this page.
                fragment.dbChanged = true;
                break;

            }

        }
    }

}
