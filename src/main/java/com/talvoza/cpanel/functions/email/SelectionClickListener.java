/*
 * Toggles one list item's selection from its checkbox, then refreshes the header controls and the
 * list.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class SelectionClickListener implements View.OnClickListener {

	final AutoResponderListFragment listFragment;

	SelectionClickListener(AutoResponderListFragment newParent) {
		listFragment = newParent;

	}

	@Override
	public void onClick(View v) {
		// The checkbox tag must hold the item position as text. A non-numeric tag falls back to 0
		// and selects the first item.
		int intIndex = CommonUtils.parseInteger(v.getTag().toString(), 0);
		listFragment.adapter.setItemSelected(intIndex, ((CheckBox) v).isChecked());
		listFragment.updateControls();
		listFragment.adapter.notifyDataSetChanged();

	}

}
