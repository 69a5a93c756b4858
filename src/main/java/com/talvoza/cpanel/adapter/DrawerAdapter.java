/*
 * Builds the navigation drawer's labels once, at construction: every string in the drawer_list
 * resource, followed by the name of each external link when a link list is given. Rows show each
 * label in a fixed font, and getItem returns the label string itself. Positions from drawer_list's
 * length onward therefore map to external links in their list order.
 */
package com.talvoza.cpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.model.ExternalLinkList;
import com.talvoza.cpanel.util.FontUtils;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {
	LayoutInflater inflater;

	ArrayList items = null;

	Context context;

	public DrawerAdapter(Context context, ExternalLinkList externalLinks) {
		this.context = context;
		items = new ArrayList();
		// With a five-entry drawer_list, the first external link lands at position 5.
		for (int i = 0; i < this.context.getResources().getStringArray(R.array.drawer_list).length; i++) {
			items.add(this.context.getResources().getStringArray(R.array.drawer_list)[i]);
		}
		// A null link list leaves only the fixed entries, and items is not changed after
		// construction.
		if (externalLinks != null) {
			for (int i = 0; i < externalLinks.getLinks().size(); i++) {
				items.add(((ExternalLinkList.Links) externalLinks.getLinks().get(i)).getName());
			}
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DrawerViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
			holder = new DrawerViewHolder(this);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.llAdapterDrawer);
			holder.label = (TextView) convertView.findViewById(R.id.drawerMenuItemTextView);
			FontUtils.applyFont(holder.label, context, "HelveticaNeueLTCom-Lt.ttf");
			convertView.setTag(holder);
		} else {
			holder = (DrawerViewHolder) convertView.getTag();
		}
		holder.label.setText((CharSequence) items.get(position));
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
