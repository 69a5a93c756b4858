/*
 * Caches the username view and checkbox of one user row so getView can refill a recycled row
 * without new findViewById lookups.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class UserAccountsViewHolder {

    TextView nameText;        CheckBox checkBox;
    final UserAccountsAdapter adapter;

    UserAccountsViewHolder (UserAccountsAdapter a) {

        adapter = a;

    }

}
