/*
 * Caches one row's domain and address text views, stored as the row tag for reuse.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.TextView;

class DefaultEmailHolder {

 final DefaultEmailAdapter adapter;

 TextView domainText, statusText; // Twos

 DefaultEmailHolder(final DefaultEmailAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
