/*
 * Shows FileSearchResults in a list view with the same row layout as the directory listing,
 * recycling rows through a FileSearchViewHolder kept in the view tag. Each row shows the result's
 * name, creation time, a selection checkbox and a folder or file icon, and the size field is left
 * blank. Selection is stored on the result entries, which the selection methods scan or update.
 * The results reference is set only in the constructor.
 */
package com.talvoza.cpanel.functions.filemanager.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.filemanager.model.FileSearchResults;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Calendar;
import java.util.Locale;

public class FileSearchAdapter
		extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	FileSearchResults results;
	View.OnClickListener clickListener;

	public FileSearchAdapter(Context context, FileSearchResults results, View.OnClickListener clickListener) {
		this.context = context;
		this.results = results;
		this.clickListener = clickListener;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return results.getResults().size();
	}

	@Override
	public Object getItem(int position) {
		return results.getResults().get(position).getFile();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileSearchViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_file_dir, parent, false);
			holder = new FileSearchViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtListFileDirName);
			holder.sizeView = (TextView) convertView.findViewById(R.id.txtListFileDirSize);
			holder.dateView = (TextView) convertView.findViewById(R.id.txtListFileDirCDate);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imgFileIcn);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);

			FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
			FontUtils.applyFont(holder.sizeView, context);
			FontUtils.applyFont(holder.dateView, context);

			convertView.setTag(holder);
		} else {
			holder = (FileSearchViewHolder) convertView.getTag();
		}

		holder.nameView.setText(results.getResults().get(position).getFile());
		// This is set to empty on every bind, so the size field never shows text from the layout
		// or an earlier row.
		holder.sizeView.setText("");
		// getCtime is read as seconds since the epoch, and a value that is not a number makes
		// Long.parseLong throw.
		holder.dateView.setText(formatDate(Long.parseLong(results.getResults().get(position).getCtime())));

		// checkbox
		holder.checkBox.setChecked(results.getResults().get(position).isSelected());
		// The position tag tells the shared click listener which result was clicked, and it must
		// be reset on every bind.
		holder.checkBox.setTag("" + position);
		holder.checkBox.setOnClickListener(clickListener);

		// check if dir
		if (results.getResults().get(position).getType().equals("dir")) {
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icn_folder));
		} else {
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icn_file));
		}

		return convertView;
	}

	private String formatDate(long time) {
		// create the calendar
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		// Seconds are scaled to milliseconds in long math, so 1500000000 becomes 1500000000000
		// without overflow.
		cal.setTimeInMillis(time * 1000);

		// fetch the formatted date
		return DateFormat.format("MMM,dd yyyy hh:mm a", cal).toString();
	}

	// --------------- SELECTION OPERATIONS

	public boolean isAllSelected() {
		// Empty results return true, since no entry is unselected.
		for (int n = 0; n < results.getResults().size(); n++) {
			// if one is not selected, then return
			if (!results.getResults().get(n).isSelected()) {
				return false;
			}
		}

		// all selected
		return true;
	}

	public boolean hasSelection() {
		// Empty results return false.
		for (int n = 0; n < results.getResults().size(); n++) {
			// if one is selected, then return
			if (results.getResults().get(n).isSelected()) {
				return true;
			}
		}

		// no selection
		return false;
	}

	public void selectAll(boolean select) {
		for (int n = 0; n < results.getResults().size(); n++) {
			results.getResults().get(n).setSelected(select);
		}
	}

	public void setSelected(int position, boolean select) {
		// position must be a valid index into the results, or the lookup throws.
		results.getResults().get(position).setSelected(select);
	}
}
