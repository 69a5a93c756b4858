/*
 * Caches the host text view and checkbox of one row so a recycled row is refilled without new
 * findViewById lookups.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class DbHostsViewHolder {

    TextView nameText;        CheckBox checkBox;
    final DbHostsAdapter adapter;

    DbHostsViewHolder (DbHostsAdapter a) {

        adapter = a;

    }

}
