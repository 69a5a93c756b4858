/*
 * Opens the dialog of the task whose position is stored as a string on the clicked view's tag. The
 * position indexes the adapter's current task Vector, so it refers to whatever tasks the adapter
 * holds at click time.
 */
package com.talvoza.cpanel.adapter;

import android.view.View;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.DialogState;

class TaskDialogClickListener implements View.OnClickListener {
	final TaskAdapter adapter;

	TaskDialogClickListener(TaskAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = CommonUtils.parseInteger(v.getTag().toString(), 0);
		if (((DialogState) adapter.tasks.get(position)).getDialog() != null) {
			((DialogState) adapter.tasks.get(position)).getDialog().show();
		}
	}
}
