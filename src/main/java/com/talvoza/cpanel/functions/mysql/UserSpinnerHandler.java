/*
 * Fills the user spinner from the fragment's loaded user accounts, keeping their order and using
 * the standard Android spinner layouts. Any message value triggers the rebuild, and an empty
 * account list yields an empty spinner. The fragment's users must be set before the message is
 * sent, as LoadPrivilegesTask does.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

class UserSpinnerHandler extends Handler
{
    final AddUserPrivilegesFragment fragment;

    UserSpinnerHandler(AddUserPrivilegesFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        String[] arr = new String[fragment.users.getUserAccounts().size()];
        for (int i = 0; i < arr.length; i++)
        {
            arr[i] = fragment.users.getUserAccounts().get(i).getUsername();
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(fragment.context, android.R.layout.simple_spinner_item, arr);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.userSpinner.setAdapter(dataAdapter);
    }
}
