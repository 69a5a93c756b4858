/*
 * Caches one row's name, disk and access texts and its checkbox, kept as the row tag.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class MailingListHolder {

 final MailingListAdapter adapter;

 TextView emailText, diskText, accessText;
 CheckBox checkBox; // Ones

 MailingListHolder(final MailingListAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
