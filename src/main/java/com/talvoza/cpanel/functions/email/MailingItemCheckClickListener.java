/*
 * Updates one row's selection when its checkbox is tapped, then refreshes the select-all box, the
 * bulk delete button and the list.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class MailingItemCheckClickListener implements View.OnClickListener {
	final MailingListFragment fragment;

	MailingItemCheckClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		// The row position comes from the checkbox's tag, parsed as an integer, with 0 passed as
		// the fallback argument.
		int position = CommonUtils.parseInteger(view.getTag().toString(), 0);
		this.fragment.adapter.setItemSelected(position,
				((CheckBox) view).isChecked());
		this.fragment.updateSelectionState();
		this.fragment.adapter.notifyDataSetChanged();
	}
}
