/*
 * Adapts the parsed usage records to list rows, one row per record, each showing its period as
 * "from (to) to". Rows are recycled through a ViewHolder stored in the view's tag, so inflation,
 * view lookup and font setup run only for new rows.
 */
package com.talvoza.cpanel.functions.cloudlinux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.cloudlinux.model.CloudLinuxItemParser;
import com.talvoza.cpanel.util.FontUtils;

public class CloudLinuxAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private CloudLinuxItemParser usage;

    public CloudLinuxAdapter(Context context, CloudLinuxItemParser usage) {
        this.context = context;
        this.usage = usage;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // usage must be non-null. The handler only builds this adapter after parseJson has run.
        return usage.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record's start value, not the record. The click listener reads the record
        // from owner.usage by position instead.
        return usage.getItems().get(position).getFrom();
    }

    /**
     * Ids are positions, so they change when the list is reloaded.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cloudlinux, parent, false);
            holder = new ViewHolder(this);
            holder.periodText = (TextView) convertView.findViewById(R.id.txtListCommand);
            holder.keyText = (TextView) convertView.findViewById(R.id.txtListLineKey);
            // The key text is hidden in every row and never filled.
            holder.keyText.setVisibility(View.GONE);

            FontUtils.applyFont(holder.periodText, context, "HelveticaNeueLTCom-Lt.ttf");
            FontUtils.applyFont(holder.keyText, context);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        
        // The record is read again on each bind, so the row text follows the current list; a
        // period from 10:00 to 11:00 reads "10:00 (to) 11:00".
        holder.periodText.setText(usage.getItems().get(position).getFrom() + " (to) "+usage.getItems().get(position).getTo());

        return convertView;
    }

}
