package com.talvoza.cpanel.functions.postrges;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

/**
 * This checkListener is used to listen for the selection changes made in the postgres DB CheckBox
 */
class CheckBoxClickListener implements View.OnClickListener {
  final PostgresDbListFragment fragment;

  /**
   * The view's tag must hold the row position as text, and the adapter must be set before any
   * click. The selection state is updated before notifyDataSetChanged redraws the rows.
   */
  CheckBoxClickListener(PostgresDbListFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v) {

    // Check for which position the selection change occurred
    int position = CommonUtils.parseInteger(v.getTag().toString(), 0);

    // Update the selection state
    fragment.adapter.setSelected(position, ((CheckBox) v).isChecked());

    // Update the toggle state
    fragment.updateSelectionState();

    // Update adapter for new selection
    fragment.adapter.notifyDataSetChanged();
  }
}
