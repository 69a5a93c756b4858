/*
 * Yes-button handler of the delete confirmation. It carries the filter chosen when the dialog was
 * built and passes it to the list fragment's deleteFilter, reaching the fragment through the menu
 * listener that created it.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.email.model.EmailFilterItem;

class FilterConfirmDeleteListener implements DialogInterface.OnClickListener {

  final DeleteMenuItemClickListener menuListener;
  final EmailFilterItem item;

  FilterConfirmDeleteListener(DeleteMenuItemClickListener pMenuListener, EmailFilterItem pItem) {
    menuListener = pMenuListener;
    item = pItem;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    menuListener.fragment.deleteFilter(item);
  }
}
