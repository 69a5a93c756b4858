/*
 * Caches one row's name and enabled texts and its checkbox, stored as the row tag.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class EmailFilterHolder {

 final EmailFilterAdapter adapter;

 TextView nameText, enabledText; // Twos
 CheckBox checkBox; // Ones

 EmailFilterHolder(final EmailFilterAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
