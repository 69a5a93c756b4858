/*
 * Per-row checkbox handler. It records the checkbox's new state in the adapter at that row's
 * index, then refreshes the fragment's buttons and redraws the list.
 */
package com.talvoza.cpanel.activity;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class ServerCheckBoxClickListener implements View.OnClickListener {
	final ServerListFragment fragment;
	
	ServerCheckBoxClickListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The row index is parsed from the view's tag with CommonUtils.parseInteger, using 0 as
		// the second argument.
		int index = CommonUtils.parseInteger(v.getTag().toString(), 0);
		fragment.adapter.setItemChecked(index, ((CheckBox)v).isChecked());
		fragment.updateButtons();
		fragment.adapter.notifyDataSetChanged();
	}
}
