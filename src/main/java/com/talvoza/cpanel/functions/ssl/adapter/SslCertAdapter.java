package com.talvoza.cpanel.functions.ssl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ssl.model.SslCrtsAccountList;
import com.talvoza.cpanel.util.FontUtils;

/**
 * The Class SslCertAdapter.
 *
 */
public class SslCertAdapter extends BaseAdapter {

	/** The accountList. */
	SslCrtsAccountList accountList;

	/** The context. */
	private Context context;

	/** The inflater. */
	LayoutInflater inflater;

	/**
	 * Instantiates a new ssl cert adapter.
	 *
	 * @param context
	 *			the context
	 * @param accountList
	 *			the accountList to set
	 * @param cl
	 *			the cl
	 */
	public SslCertAdapter(Context context,
			SslCrtsAccountList accountList, View.OnClickListener cl) {
		this.context = context;
		this.accountList = accountList;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The count is read from the current list on each call, so an empty accounts vector gives
		// an empty list.
		return accountList.getAccounts().size();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return accountList.getAccounts().get(position);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an account when the list changes.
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
		CertViewHolder holder;
		// Rows are inflated once and then reused; the holder in the tag avoids repeated
		// findViewById calls.
		if (view == null) {
			view = inflater.inflate(R.layout.list_ssl_crts, parent, false);
			holder = new CertViewHolder(this);
			holder.hostView = (TextView) view.findViewById(R.id.txtSSLCRTSHost);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
			// The checkbox in the row layout stays hidden in this list.
			holder.checkBox.setVisibility(View.GONE);
			FontUtils.applyFont(holder.hostView, context, "HelveticaNeueLTCom-Lt.ttf");
			view.setTag(holder);
		} else {
			holder = (CertViewHolder) view.getTag();
		}
		holder.hostView.setText(accountList.getAccounts().get(position).getDomain());
		return view;
	}

	/**
	 * Sets the account list.
	 *
	 * @param accountList
	 *			the new account list
	 */
	public void setAccountList(SslCrtsAccountList accountList) {
		// Observers are not notified; the list keeps its old rows until notifyDataSetChanged is
		// called.
		this.accountList = accountList;
	}

}
