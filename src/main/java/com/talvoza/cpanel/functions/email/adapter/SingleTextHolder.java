/*
 * Caches one text view together with the DomainAdapter it was created for.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.widget.TextView;

class SingleTextHolder {

 final DomainAdapter adapter;

 TextView textView; // Ones

 SingleTextHolder(final DomainAdapter adapter) {
  super();
  this.adapter = adapter;
 }
}
