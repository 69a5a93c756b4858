/*
 * Caches one row's domain and status texts as the row tag; the status stays hidden.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.TextView;

class MxDomainHolder {

 final MxDomainAdapter adapter;

 TextView domainText, statusText; // Twos
 MxDomainHolder(final MxDomainAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
