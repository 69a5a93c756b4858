/*
 * Holds the single text view of a backup row so a recycled row is refilled without a new lookup.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.widget.TextView;

class DbBackupViewHolder {

    TextView valueText;
    final DbBackupAdapter adapter;

    DbBackupViewHolder (DbBackupAdapter a) {

        adapter = a;

    }

}
