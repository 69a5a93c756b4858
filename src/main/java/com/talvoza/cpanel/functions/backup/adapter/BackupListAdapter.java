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

/**
 * One row per backup item, showing file name, status and date.
 */
public class BackupListAdapter extends BaseAdapter {

	BackupList backupList;
	private Context context;

	LayoutInflater inflater;

	public BackupListAdapter(Context paramContext, BackupList paramBackupList) {
		this.context = paramContext;
		this.backupList = paramBackupList;
		this.inflater = LayoutInflater.from(paramContext);
	}

	public int getCount() {
		return this.backupList.getItems().size();
	}

	/**
	 * Returns the file name string, not the BackupItem.
	 */
	public Object getItem(int paramInt) {
		return this.backupList.getItems().get(paramInt).getFile();
	}

	/**
	 * Ids are positions, so they change whenever the list changes.
	 */
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ViewHolder holder = null;
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.list_backup, paramViewGroup, false);
			holder = new ViewHolder(this);
			holder.fileText = ((TextView) paramView.findViewById(R.id.ttxListBackupFile));
			holder.statusText = ((TextView) paramView.findViewById(R.id.ttxListBackupStatus));
			holder.timeText = ((TextView) paramView.findViewById(R.id.ttxListBackupTime));
			FontUtils.applyFont(holder.fileText, this.context, "HelveticaNeueLTCom-Lt.ttf");
			FontUtils.applyFont(holder.statusText, context);
			FontUtils.applyFont(holder.timeText, context);
			paramView.setTag(holder);
		} else {
			holder = (ViewHolder) paramView.getTag();
		}
		holder.fileText.setText(this.backupList.getItems().get(paramInt).getFile());
		holder.statusText.setText(this.context.getResources().getString(R.string.status_)
				+ this.backupList.getItems().get(paramInt).getStatus());
		// time must be a decimal integer string. Anything else makes Long.parseLong throw
		// NumberFormatException out of getView.
		holder.timeText.setText(formatDate(Long.parseLong(this.backupList.getItems().get(paramInt).getTime())));
		return paramView;
	}

	// The time is given in seconds since the epoch.
	private String formatDate(long time) {
		String date;
		Calendar calendar;

		calendar = Calendar.getInstance(Locale.ENGLISH);
		// Multiplied by 1000 because Calendar takes milliseconds, e.g. 1500 seconds becomes
		// 1500000 ms.
		calendar.setTimeInMillis(time * 1000);
		// Gives a zero-padded day and month and a four-digit year. No time of day is shown.
		date = DateFormat.format("dd-MM-yyyy", calendar).toString();
		return date;
	}

	/**
	 * Does not notify observers. The list redraws only after notifyDataSetChanged is called.
	 */
	public void setBackupList(BackupList paramBackupList) {
		this.backupList = paramBackupList;
	}

}
