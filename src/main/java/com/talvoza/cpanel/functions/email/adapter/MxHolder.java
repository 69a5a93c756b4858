/*
 * Caches one row's priority and destination texts and its checkbox, kept as the row tag.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class MxHolder {

 final MxAdapter adapter;

 TextView priorityText, destinationText; // Twos
 CheckBox checkBox; // Ones

 MxHolder(final MxAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
