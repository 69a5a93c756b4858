/*
 * Fills the fragment's user spinner from userList, keeping the list's order. Each call installs a
 * new adapter, so a refresh replaces the earlier entries, and an empty list leaves the spinner
 * empty.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

class UserListHandler extends Handler {
    final AddPrivilegeFragment fragment;

    UserListHandler(AddPrivilegeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String[] userNamesArray = new String[fragment.userList.getAccounts().size()];
        for (int i = 0; i < userNamesArray.length; i++) {
            userNamesArray[i] = fragment.userList.getAccounts().get(i).getUsername();
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(fragment.context, android.R.layout.simple_spinner_item,
                userNamesArray);
        // Both the closed spinner and its open list use the platform's standard item layouts.
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.userSpinner.setAdapter(adapter);
    }
}
