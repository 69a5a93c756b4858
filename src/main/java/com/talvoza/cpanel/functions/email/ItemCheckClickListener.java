/*
 * Toggles one row's selection when its checkbox is clicked, then refreshes the header controls and
 * redraws the list.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class ItemCheckClickListener implements View.OnClickListener {
  final EmailFilterListFragment fragment;

  ItemCheckClickListener(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void onClick(View v) {
    // The row position comes from the checkbox's tag, with 0 passed as the fallback for a tag that
    // does not parse.
    int pos = CommonUtils.parseInteger(v.getTag().toString(), 0);
    fragment.adapter.setItemSelected(pos, ((CheckBox) v).isChecked());
    fragment.refreshSelection();
    fragment.adapter.notifyDataSetChanged();
  }
}
