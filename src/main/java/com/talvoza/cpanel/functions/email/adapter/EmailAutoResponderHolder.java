/*
 * Caches one row's email and subject texts and its checkbox, kept as the row tag for reuse.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class EmailAutoResponderHolder {

 final EmailAutoResponderAdapter adapter;

 TextView emailText, subjectText; // Twos
 CheckBox checkBox; // Ones

 EmailAutoResponderHolder(final EmailAutoResponderAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
