/*
 * Shows a Vector of DialogState tasks as rows, each with a label, a status flipper and an optional
 * button that opens the task's dialog. A task's status is passed straight to setDisplayedChild, so
 * it needs to be a valid child index of vfTaskStatus. Button clicks go to TaskDialogClickListener,
 * which reads the row position back from the button's tag.
 */
package com.talvoza.cpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Vector;

/**
 * Lists DialogState tasks by label. getStatus is used directly as the child index of the status
 * flipper.
 */
public class TaskAdapter extends BaseAdapter {
	Vector tasks;

	LayoutInflater inflater;

	private Context context;

	public TaskAdapter(Context context, Vector tasks) {
		this.context = context;
		this.tasks = tasks;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return ((DialogState) tasks.get(position)).getLabel();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TaskViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_task_item, parent, false);
			holder = new TaskViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtTaskName);
			holder.statusFlipper = (ViewFlipper) convertView.findViewById(R.id.vfTaskStatus);
			holder.dialogButton = (ImageView) convertView.findViewById(R.id.imgTaskShowDialog);
			FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((DialogState) tasks.get(position)).getLabel());
		// ViewFlipper wraps out-of-range indexes, so a status equal to the child count shows child
		// 0 and a negative one shows the last child.
		holder.statusFlipper.setDisplayedChild(((DialogState) tasks.get(position)).getStatus());
		// the dialog button is only shown for status 3 when a dialog is attached
		if (((DialogState) tasks.get(position)).getStatus() == 3 && ((DialogState) tasks.get(position)).getDialog() != null) {
			// The tag is set in both branches because rows are recycled. A fresh listener is
			// attached each time the button becomes visible.
			holder.dialogButton.setTag(position + "");
			holder.dialogButton.setVisibility(View.VISIBLE);
			holder.dialogButton.setOnClickListener(new TaskDialogClickListener(this));
		} else {
			holder.dialogButton.setTag(position + "");
			holder.dialogButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Swapping the Vector does not redraw anything; rows change only when they are next bound.
	 */
	public void setTasks(Vector tasks) {
		this.tasks = tasks;
	}
}
