/*
 * Applies the select-all checkbox's new state to every row, redraws the list, then updates the
 * header controls through refreshSelection.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class FilterSelectAllClickListener implements View.OnClickListener {
  final EmailFilterListFragment fragment;

  FilterSelectAllClickListener(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.adapter.setAllSelected(fragment.selectAllBox.isChecked());
    fragment.adapter.notifyDataSetChanged();
    fragment.refreshSelection();
  }
}
