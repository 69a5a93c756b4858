/*
 * Shows database user accounts in a list, one row per MySqlUserAcct in a shared Vector. getView
 * inflates a row only when the list offers no recycled view. It keeps that row's view lookups in a
 * UserAccountViewHolder stored as the row's tag, and later calls just rebind the username for the
 * new position. getItem returns the username string, not the account object, and item ids are
 * plain positions.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcct;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Vector;

public class UserAccountAdapter extends BaseAdapter {
	/**
	 * Raw Vector read by position; every element must be a MySqlUserAcct or the casts in getItem
	 * and getView fail.
	 */
	Vector accounts;
	LayoutInflater inflater;

	private Context context;

	public UserAccountAdapter(Context ctx, Vector accts,
			View.OnClickListener clickListener) {
		context = ctx;
		accounts = accts;
		inflater = LayoutInflater.from(ctx);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return accounts.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return ((MySqlUserAcct) accounts.get(position)).getUsername();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserAccountViewHolder holder;
		// Setup runs only for a new row; a recycled row already carries its holder, hidden check
		// box and font.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_mysql_user_accounts, parent,
					false);
			holder = new UserAccountViewHolder(this);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.txtMySqlUserName);
			holder.checkMark = (CheckBox) convertView
					.findViewById(R.id.cbCheckMark);
			holder.checkMark
					.setVisibility(View.GONE);
			FontUtils.applyFont(holder.userNameView, context,
					"HelveticaNeueLTCom-Lt.ttf");
			convertView.setTag(holder);
		} else {
			holder = (UserAccountViewHolder) convertView
					.getTag();
		}
		holder.userNameView.setText(((MySqlUserAcct) accounts
				.get(position)).getUsername());
		return convertView;
	}

	/**
	 * Sends no change notification, so callers must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setAccounts(Vector accounts) {
		this.accounts = accounts;
	}

}
