/*
 * Adapts a Vector of ServiceEntry accounts to list rows, each with a name label and a checkbox,
 * and offers bulk queries and updates of each entry's checked flag. The flag lives on the entries
 * themselves, so after setAllChecked, setItemChecked or setAccounts, rows show the new state only
 * when they are next bound. Each checkbox carries its row position as a string tag, which lets the
 * single shared listener find its entry.
 */
package com.talvoza.cpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.model.ServiceEntry;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Vector;

/**
 * Shows ServiceEntry accounts, each with a checkbox that mirrors isChecked. Clicks go to the
 * caller's shared listener.
 */
public class AccountAdapter extends BaseAdapter {
	Vector accounts;

	LayoutInflater inflater;

	private Context context;

	View.OnClickListener listener;

	public AccountAdapter(Context context, Vector accounts, View.OnClickListener listener) {
		this.context = context;
		this.accounts = accounts;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the domain string, not the ServiceEntry itself.
		return ((ServiceEntry) accounts.get(position)).getDomain();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AccountViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_account_listing, parent, false);
			holder = new AccountViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtListAccountName);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);
			FontUtils.applyFont(holder.nameView, context);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}

		// The row text is the username followed by the domain in brackets.
		holder.nameView.setText(((ServiceEntry) accounts.get(position)).getUsername() + " (" + ((ServiceEntry) accounts.get(position)).getDomain() + ")");
		// The position is stored as a string, so row 4 gets "4". It is reset on every bind because
		// recycled rows would otherwise keep an old position.
		holder.checkBox.setTag(position + "");
		holder.checkBox.setOnClickListener(listener);
		holder.checkBox.setChecked(((ServiceEntry) accounts.get(position)).isChecked());

		return convertView;
	}

	/**
	 * Returns true for an empty list, since no entry fails the check.
	 */
	public boolean areAllChecked() {
		for (int i = 0; i < accounts.size(); i++) {
			if (!((ServiceEntry) accounts.get(i)).isChecked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false for an empty list.
	 */
	public boolean isAnyChecked() {
		for (int i = 0; i < accounts.size(); i++) {
			if (((ServiceEntry) accounts.get(i)).isChecked()) {
				return true;
			}
		}
		return false;
	}

	public void setAllChecked(boolean flag) {
		for (int i = 0; i < accounts.size(); i++) {
			((ServiceEntry) accounts.get(i)).setChecked(flag);
		}
	}

	public void setItemChecked(int position, boolean flag) {
		((ServiceEntry) accounts.get(position)).setChecked(flag);
	}

	public void setAccounts(Vector accounts) {
		this.accounts = accounts;
	}
}
