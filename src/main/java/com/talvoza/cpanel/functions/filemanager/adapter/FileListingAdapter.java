/*
 * Shows a FileDirListing in a list view, one row per entry with its name, size, creation time, a
 * selection checkbox and a folder or file icon. Rows are recycled through a FileViewHolder kept in
 * the view tag. Selection is stored on the entries themselves, so the selection methods scan or
 * update the listing. setListing swaps in another listing, which the search filter uses, without
 * touching any selection flags.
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
import com.talvoza.cpanel.functions.filemanager.model.FileDirListing;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Calendar;
import java.util.Locale;

public class FileListingAdapter
		extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	FileDirListing listing;
	View.OnClickListener clickListener;

	public FileListingAdapter(Context context, FileDirListing listing, View.OnClickListener clickListener) {
		this.context = context;
		this.listing = listing;
		this.clickListener = clickListener;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listing.getDirs().size();
	}

	@Override
	public Object getItem(int position) {
		return listing.getDirs().get(position).getFile();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever setListing or filtering reorders the
		// rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		// With no recycled row, inflate one and cache its child views in a holder; otherwise reuse
		// the holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_file_dir, parent, false);
			holder = new FileViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtListFileDirName);
			holder.sizeView = (TextView) convertView.findViewById(R.id.txtListFileDirSize);
			holder.dateView = (TextView) convertView.findViewById(R.id.txtListFileDirCDate);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imgFileIcn);

			FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
			FontUtils.applyFont(holder.sizeView, context);
			FontUtils.applyFont(holder.dateView, context);

			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}

		holder.nameView.setText(listing.getDirs().get(position).getFile());
		holder.sizeView.setText("Size " + listing.getDirs().get(position).getHumansize());
		// getCtime is read as seconds since the epoch, and Long.parseLong throws on a value that
		// is not a number.
		holder.dateView.setText(formatDate(Long.parseLong(listing.getDirs().get(position).getCtime())));

		// checkbox
		holder.checkBox.setChecked(listing.getDirs().get(position).isSelected());
		// The position tag tells the shared click listener which entry was clicked. It is reset on
		// every bind because rows are recycled.
		holder.checkBox.setTag("" + position);
		holder.checkBox.setOnClickListener(clickListener);

		// check if dir
		if (listing.getDirs().get(position).getType().equals("dir")) {
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icn_folder));
		} else {
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icn_file));
		}

		return convertView;
	}

	private String formatDate(long time) {
		// create the calendar
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		// Seconds times 1000 gives milliseconds, so 1500000000 becomes 1500000000000. The math is
		// done in long, so it does not overflow.
		cal.setTimeInMillis(time * 1000);

		// fetch the formatted date
		return DateFormat.format("MMM,dd yyyy hh:mm a", cal).toString();
	}

	// --------------- SELECTION OPERATIONS

	public boolean isAllSelected() {
		// An empty listing returns true, since no entry is unselected.
		for (int n = 0; n < listing.getDirs().size(); n++) {
			// if one is not selected, then return
			if (!listing.getDirs().get(n).isSelected()) {
				return false;
			}
		}

		// all selected
		return true;
	}

	public boolean hasSelection() {
		// An empty listing returns false.
		for (int n = 0; n < listing.getDirs().size(); n++) {
			// if one is selected, then return
			if (listing.getDirs().get(n).isSelected()) {
				return true;
			}
		}

		// no selection
		return false;
	}

	public void selectAll(boolean select) {
		for (int n = 0; n < listing.getDirs().size(); n++) {
			listing.getDirs().get(n).setSelected(select);
		}
	}

	public void setSelected(int position, boolean select) {
		// position must be a valid index into the listing, or the list lookup throws.
		listing.getDirs().get(position).setSelected(select);
	}

	// --------------- LISTING ADAPTER

	public void setListing(FileDirListing listing) {
		this.listing = listing;
	}
}
