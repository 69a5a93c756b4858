/*
 * Caches one row's views, including the progress bar built for it, as the row tag, so recycling
 * reuses that bar instead of adding another.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.util.CustomProgressBar;

class EmailAccountHolder {

 final EmailAccountAdapter adapter;

 TextView emailText, progressText;
 CheckBox checkBox;
 CustomProgressBar progressBar;
 LinearLayout progressContainer;

 EmailAccountHolder(final EmailAccountAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
