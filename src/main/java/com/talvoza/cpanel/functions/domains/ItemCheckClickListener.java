/*
 * Handles a row checkbox click: the row index comes from the checkbox tag, the row's selection is
 * stored in the adapter, and then the select-all box and bulk delete button are brought in line.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class ItemCheckClickListener implements View.OnClickListener {
	final ParkDomainListFragment fragment;

	ItemCheckClickListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onClick(View v) {
		int itemPos = CommonUtils.parseInteger(v.getTag().toString(), 0);
		fragment.adapter.setItemSelected(itemPos, ((CheckBox) v).isChecked());
		fragment.updateSelectionState();
		fragment.adapter.notifyDataSetChanged();
	}
}
