/*
 * An ArrayAdapter for the file browser's list. It reuses the standard row view but lets text rows
 * grow in height and wrap.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class SingleLineArrayAdapter extends ArrayAdapter {
	final FileBrowser browser;

	SingleLineArrayAdapter(FileBrowser browser, Context context, int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
		this.browser = browser;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		// Only TextView rows are changed; any other view the row layout produces passes through as
		// is.
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// let long names wrap instead of being cut off
			tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			tv.setEllipsize(null);
		}

		return v;
	}
}
