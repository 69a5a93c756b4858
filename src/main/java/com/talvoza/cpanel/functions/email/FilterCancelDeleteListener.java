/*
 * No-button handler of the delete confirmation. The empty onClick leaves the filter in place, and
 * the alert dialog closes by its default button behaviour.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class FilterCancelDeleteListener implements DialogInterface.OnClickListener {

  final DeleteMenuItemClickListener menuListener;

  FilterCancelDeleteListener(DeleteMenuItemClickListener pMenuListener) {
    menuListener = pMenuListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
