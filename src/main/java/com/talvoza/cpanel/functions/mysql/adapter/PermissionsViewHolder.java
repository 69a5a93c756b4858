/*
 * Caches the permission name view and checkbox of one row so a recycled row is refilled without
 * new lookups.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class PermissionsViewHolder {

    TextView nameText;        CheckBox checkBox;
    final PermissionsAdapter adapter;

    PermissionsViewHolder (PermissionsAdapter a) {

        adapter = a;

    }

}
