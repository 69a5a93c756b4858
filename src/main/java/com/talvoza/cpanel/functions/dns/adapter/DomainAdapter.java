package com.talvoza.cpanel.functions.dns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.model.DNSZoneDomainItem;
import com.talvoza.cpanel.functions.dns.model.DomainList;
import com.talvoza.cpanel.util.FontUtils;

/**
 * This is an adapter used to populate a list of domains
 *
 */
public class DomainAdapter extends BaseAdapter {
	DomainList domains;
	private Context context;

	LayoutInflater inflater;

	/**
	 * This method builds the domain adapter.
	 * 
	 * @param c
	 *            The calling context - used to provide an inflater for
	 *            layout definitions.
	 * @param curDomainList
	 *            The domain list to show
	 */
	public DomainAdapter(final Context c, final DomainList curDomainList) {
		context = c;
		domains = curDomainList;
		inflater = LayoutInflater.from(c);
	}

	/**
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return domains.getDomains().size();
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(final int position) {
		// Returns the domain string rather than the DNSZoneDomainItem.
		return ((DNSZoneDomainItem) domains.getDomains().get(position)).getDomain();
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int position) {
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	/**
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView,
                        final ViewGroup parent) {
		DomainViewHolder holder;

		// Check if we can reuse an existing convertView
		if (null == convertView) {
			// Borrows the email row layout and its backup file and status ids; the status view is
			// hidden below.
			convertView = inflater.inflate(R.layout.list_default_email, parent, false);

			holder = new DomainViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.ttxListBackupFile);
			holder.statusView = (TextView) convertView.findViewById(R.id.ttxListBackupStatus);

			// The name view gets the named font file, the status view the other FontUtils
			// overload.
			FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
			FontUtils.applyFont(holder.statusView, context);
			convertView.setTag(holder);
		} else {
			holder = (DomainViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((DNSZoneDomainItem) domains.getDomains().get(position)).getDomain());
		// Set on every bind so a recycled row never shows the status view, which gets no text
		// here.
		holder.statusView.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged afterwards.
	 */
	public void setDomains(DomainList domains) {
		this.domains = domains;
	}
}
