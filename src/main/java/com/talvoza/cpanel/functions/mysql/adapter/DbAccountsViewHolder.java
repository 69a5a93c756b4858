/*
 * Caches the name, size and checkbox views of one database row so getView can refill a recycled
 * row without new findViewById lookups.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class DbAccountsViewHolder {

    TextView nameText;        CheckBox checkBox; TextView sizeText;
    final DbAccountsAdapter adapter;

    DbAccountsViewHolder (DbAccountsAdapter a) {

        adapter = a;

    }

}
