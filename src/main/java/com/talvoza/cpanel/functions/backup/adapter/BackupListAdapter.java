/*
 * Feeds a ListView with one row per entry of a BackupList, showing the file name, the status after
 * a string resource prefix, and a date built from the entry's time in seconds. Rows are inflated
 * once and reused through a ViewHolder kept in the view tag.
 */
package com.talvoza.cpanel.functions.backup.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.backup.model.BackupItem;
import com.talvoza.cpanel.functions.backup.model.BackupList;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Calendar;
import java.util.Locale;

public class BackupListAdapter extends BaseAdapter {

	/**
	 * Replaced by setBackupList, which does not call notifyDataSetChanged, so the caller must
	 * refresh the list.
	 */
	BackupList backupList;
	private Context context;

	LayoutInflater inflater;

	public BackupListAdapter(Context context, BackupList backupList) {
		this.context = context;
		this.backupList = backupList;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.backupList.getItems().size();
	}

	public Object getItem(int position) {
		// Returns the file name string, not the BackupItem.
		return this.backupList.getItems().get(position).getFile();
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_backup, parent, false);
			holder = new ViewHolder(this);
			holder.fileText = ((TextView) convertView.findViewById(R.id.ttxListBackupFile));
			holder.statusText = ((TextView) convertView.findViewById(R.id.ttxListBackupStatus));
			holder.timeText = ((TextView) convertView.findViewById(R.id.ttxListBackupTime));
			// Only the file name gets the named font; the other two use the overload without a
			// font name.
			FontUtils.applyFont(holder.fileText, this.context, "HelveticaNeueLTCom-Lt.ttf");
			FontUtils.applyFont(holder.statusText, context);
			FontUtils.applyFont(holder.timeText, context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.fileText.setText(this.backupList.getItems().get(position).getFile());
		holder.statusText.setText(this.context.getResources().getString(R.string.status_)
				+ this.backupList.getItems().get(position).getStatus());
		// A time that is not a whole number throws NumberFormatException out of getView.
		holder.timeText.setText(formatDate(Long.parseLong(this.backupList.getItems().get(position).getTime())));
		return convertView;
	}

	// The time is given in seconds since the epoch.
	private String formatDate(long time) {
		String date;
		Calendar calendar;

		calendar = Calendar.getInstance(Locale.ENGLISH);
		// Seconds become milliseconds: 86400 becomes 86,400,000, which prints as 02-01-1970 in a
		// UTC zone; the calendar uses the device's default zone, so the shown day can differ.
		calendar.setTimeInMillis(time * 1000);
		date = DateFormat.format("dd-MM-yyyy", calendar).toString();
		return date;
	}

	public void setBackupList(BackupList backupList) {
		this.backupList = backupList;
	}

}
