package com.talvoza.cpanel.functions.ssl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Vector;

/**
 * The Class CsrListAdapter: lists the hosts of the CSRs on the server.
 *
 */
public class CsrListAdapter extends BaseAdapter {

	/** The hosts. */
	Vector<String> items;

	/** The context. */
	private Context context;

	/** The inflater. */
	LayoutInflater inflater;

	public CsrListAdapter(Context context,
			Vector<String> items, View.OnClickListener cl) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		CsrViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_ssl_keys, parent, false);
			holder = new CsrViewHolder(this);
			holder.hostView = (TextView) view.findViewById(R.id.txtSSLKeyHost);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
			holder.checkBox.setVisibility(View.GONE);
			FontUtils.applyFont(holder.hostView, context, "HelveticaNeueLTCom-Lt.ttf");
			view.setTag(holder);
		} else {
			holder = (CsrViewHolder) view.getTag();
		}
		holder.hostView.setText(items.get(position));
		return view;
	}

	/**
	 * Sets the hosts shown; observers are not notified.
	 */
	public void setItems(Vector<String> items) {
		this.items = items;
	}

}
