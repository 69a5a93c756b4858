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
 * The Class SslKeyAdapter.
 *
 */
public class SslKeyAdapter extends BaseAdapter {

	/** The keys. */
	Vector keys;

	/** The context. */
	private Context context;

	/** The inflater. */
	LayoutInflater inflater;

	/**
	 * Instantiates a new ssl key adapter.
	 *
	 * @param context
	 *			the context
	 * @param keys
	 *			the keys
	 * @param cl
	 *			the cl
	 */
	public SslKeyAdapter(Context context,
			Vector keys, View.OnClickListener cl) {
		this.context = context;
		this.keys = keys;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The count follows whichever vector was last set; a null vector throws
		// NullPointerException.
		return keys.size();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return keys.get(position);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with a key when the list changes.
		return position;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		KeyViewHolder holder;
		// Rows are inflated once and then reused; the holder in the tag avoids repeated
		// findViewById calls.
		if (view == null) {
			view = inflater.inflate(R.layout.list_ssl_keys, parent, false);
			holder = new KeyViewHolder(this);
			holder.hostView = (TextView) view.findViewById(R.id.txtSSLKeyHost);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
			// The checkbox in the row layout stays hidden in this list.
			holder.checkBox.setVisibility(View.GONE);
			FontUtils.applyFont(holder.hostView, context, "HelveticaNeueLTCom-Lt.ttf");
			view.setTag(holder);
		} else {
			holder = (KeyViewHolder) view.getTag();
		}
		// Every element must be a CharSequence; any other type throws ClassCastException here.
		holder.hostView.setText((CharSequence) keys.get(position));
		return view;
	}

	/**
	 * Sets the keys.
	 *
	 * @param keys
	 *			the new keys
	 */
	public void setKeys(Vector keys) {
		// Observers are not notified; the list keeps its old rows until notifyDataSetChanged is
		// called.
		this.keys = keys;
	}

}
