package com.talvoza.cpanel.functions.email.adapter;

import android.widget.TextView;

/**
 * Caches one row's text view and is stored as that row view's tag.
 */
class ArchiveMailingHolder {

 final ArchiveMailingAdapter adapter;

 TextView emailText;

 ArchiveMailingHolder(final ArchiveMailingAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
