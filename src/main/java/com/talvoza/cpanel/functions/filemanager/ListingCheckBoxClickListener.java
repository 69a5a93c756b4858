/*
 * Updates one row's selection when its checkbox is clicked, reading the row index from the view
 * tag that the adapter sets to the position. It then refreshes the fragment's selection state and
 * redraws the list.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class ListingCheckBoxClickListener
		implements View.OnClickListener {

	final FileManagerListingFragment fileManager;

	ListingCheckBoxClickListener(FileManagerListingFragment fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void onClick(View view) {
		// call selection change
		int position = CommonUtils.parseInteger(view.getTag().toString(), 0);
		fileManager.adapter.setSelected(position, ((CheckBox) view).isChecked());
		fileManager.updateSelectionState();
		fileManager.adapter.notifyDataSetChanged();
	}
}
