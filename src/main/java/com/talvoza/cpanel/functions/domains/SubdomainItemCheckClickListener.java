package com.talvoza.cpanel.functions.domains;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

/**
 * Provides click listener of each item's selection checkbox; the item position is stored in the checkbox tag.
 */
class SubdomainItemCheckClickListener implements View.OnClickListener {

	final SubDomainListFragment fragment;

	SubdomainItemCheckClickListener(SubDomainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

		// The checkbox tag must hold the item position as text. A null tag throws here.
		int id = CommonUtils.parseInteger(view.getTag().toString(), 0);

		fragment.adapter.setItemSelected(id, ((CheckBox) view).isChecked());

		// Runs after the adapter change, so select-all and the delete icon reflect the new
		// selection.
		fragment.updateSelectionViews();

		fragment.adapter.notifyDataSetChanged();

	}
}
