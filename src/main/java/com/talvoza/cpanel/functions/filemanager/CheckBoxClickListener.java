/*
 * Keeps the adapter's selection in step with a row checkbox when it is tapped, then refreshes the
 * selection state and the list.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class CheckBoxClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;

	CheckBoxClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// The checkbox tag holds the row position as text, and 0 is passed to
		// CommonUtils.parseInteger as the fallback.
		int position = CommonUtils.parseInteger(v.getTag().toString(),
				0);
		manager.adapter.setSelected(position,
				((CheckBox) v).isChecked());
		// Selection state is updated from the adapter before the list is redrawn.
		manager.updateSelectionState();
		manager.adapter.notifyDataSetChanged();
	}
}
