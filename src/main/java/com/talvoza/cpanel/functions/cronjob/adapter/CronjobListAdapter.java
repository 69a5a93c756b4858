/*
 * Binds the cron jobs in a CronjobListModel to list rows that show the command, the line key and a
 * selection checkbox. Each row's checkbox is tagged with its position as a string and wired to the
 * listener passed in, which can call setItemSelected to record the choice. The selection helpers
 * read and write the isSelected flag stored on each CronjobItem, so the selection lives in the
 * model rather than in the views.
 */
package com.talvoza.cpanel.functions.cronjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.cronjob.model.CronjobItem;
import com.talvoza.cpanel.functions.cronjob.model.CronjobListModel;
import com.talvoza.cpanel.util.FontUtils;

public class CronjobListAdapter extends BaseAdapter {
	private Context context;

	LayoutInflater inflater;
	View.OnClickListener checkListener;
	CronjobListModel cronjobList;

	public CronjobListAdapter(Context context, CronjobListModel cronjobList,
			View.OnClickListener listener) {
		this.context = context;
		this.cronjobList = cronjobList;
		this.checkListener = listener;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return cronjobList.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the job's command string rather than the CronjobItem itself.
		return ((CronjobItem) cronjobList.getItems().get(position)).getCommand();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled. A new row is inflated and its views cached in a ViewHolder only when
		// convertView is null; otherwise the cached holder is reused, and every field, including
		// the checkbox state, is bound again for the new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_cronjob, parent,
					false);

			holder = new ViewHolder(this);
			holder.commandText = (TextView) convertView
					.findViewById(R.id.txtListCommand);
			holder.linekeyText = (TextView) convertView
					.findViewById(R.id.txtListLineKey);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbCheckMark);
			
			FontUtils.applyFont(holder.commandText, context, "HelveticaNeueLTCom-Lt.ttf");
			FontUtils.applyFont(holder.linekeyText, context);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.commandText.setText(context.getResources().getString(
				R.string.command_)
				+ ((CronjobItem) cronjobList.getItems().get(position)).getCommand());
		holder.linekeyText.setText(context.getResources().getString(
				R.string.cronline_)
				+ ((CronjobItem) cronjobList.getItems().get(position)).getLinekey());
		holder.checkBox.setChecked(((CronjobItem) cronjobList.getItems().get(position))
				.isSelected());
		// The position as text, for example "3", lets the shared click listener tell which row was
		// toggled.
		holder.checkBox.setTag(position + "");
		holder.checkBox.setOnClickListener(checkListener);

		return convertView;
	}

	/**
	 * Stops at the first unselected item. With an empty list the loop never runs, so the result is
	 * true.
	 */
	public boolean allSelected() {
		boolean isSelected = true;

		for (int i = 0; i < cronjobList.getItems().size(); i++) {
			if (((CronjobItem) cronjobList.getItems().get(i)).isSelected()) {
				isSelected = true;
			} else {
				isSelected = false;
				break;
			}
		}

		return isSelected;
	}

	/**
	 * Returns false for an empty list, and true as soon as one selected item is found.
	 */
	public boolean anySelected() {
		boolean isSelected = false;

		for (int i = 0; i < cronjobList.getItems().size(); i++) {
			if (((CronjobItem) cronjobList.getItems().get(i)).isSelected()) {
				isSelected = true;
				break;
			}
		}

		return isSelected;
	}

	public void selectAll(boolean isSelected) {
		for (int i = 0; i < cronjobList.getItems().size(); i++) {
			((CronjobItem) cronjobList.getItems().get(i)).setSelected(isSelected);
		}
	}

	public void setItemSelected(int position, boolean isSelected) {
		((CronjobItem) cronjobList.getItems().get(position)).setSelected(isSelected);
	}

	/**
	 * Only swaps the model; the list redraws after notifyDataSetChanged is called.
	 */
	public void setCronjobList(CronjobListModel cronjobList) {
		this.cronjobList = cronjobList;
	}
}
