/*
 * Applies the select-all checkbox to every row in the adapter, then redraws the list and refreshes
 * the selection state.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class SearchSelectAllClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;

	SearchSelectAllClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// The checkbox's new checked value is applied to every row, so a second tap clears all
		// selections.
		manager.adapter.selectAll(manager.selectAllBox
				.isChecked());
		manager.adapter.notifyDataSetChanged();
		manager.updateSelectionState();
	}
}
