/*
 * Flat list adapter with one row per BandwidthRecord from a BandwidthParser. Each row shows the
 * record's name and a status line made of a string resource followed by the record's value. Rows
 * are recycled through a BandwidthViewHolder kept in the view tag.
 */
package com.talvoza.cpanel.functions.bandwidth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.bandwidth.model.BandwidthParser;
import com.talvoza.cpanel.functions.bandwidth.model.BandwidthRecord;
import com.talvoza.cpanel.util.FontUtils;

public class BandwidthListAdapter extends BaseAdapter {

    // Declare Variables

    private Context context;
    LayoutInflater inflater;
    BandwidthParser data;
    public BandwidthListAdapter(Context context,
                             BandwidthParser data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {

        return data.getRecords().size();
    }

    public Object getItem(int position) {

        // Returns the record's name string, not the record itself.
        return ((BandwidthRecord) data.getRecords().get(position)).getName();
    }

    public long getItemId(int position) {
        // Positions double as ids, so ids shift when records are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Declare Variables
        final BandwidthViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_bandwidth_domain,
                    parent, false);
            holder = new BandwidthViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.ttxListBackupFile);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.ttxListBackupStatus);

            // Fonts are applied only when a row is first inflated.
            FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
            FontUtils.applyFont(holder.statusView, context);
            convertView.setTag(holder);
        } else {
            holder = (BandwidthViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((BandwidthRecord) data.getRecords().get(position)).getName());
        // Example: a record whose value is "active" shows the status_ resource text immediately
        // followed by "active".
        holder.statusView.setText(context.getResources().getString(R.string.status_)
                + ((BandwidthRecord) data.getRecords().get(position)).getValue());

        return convertView;
    }

    public void setData(BandwidthParser data) {
        // Only swaps the reference, so the caller must call notifyDataSetChanged for the list to
        // redraw.
        this.data = data;
    }

}
