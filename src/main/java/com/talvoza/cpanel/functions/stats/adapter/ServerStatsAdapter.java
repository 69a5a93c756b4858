/*
 * Lists server services as key and status rows from a ServerStatsModel. Row views are recycled
 * through a ServerStatsViewHolder stored as each view's tag. Every bind sets both texts and a
 * status colour, which is picked from substrings of the value. setModel swaps the data without
 * notifying the list, so callers must refresh it themselves.
 */
package com.talvoza.cpanel.functions.stats.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.stats.model.ServerStatsAcct;
import com.talvoza.cpanel.functions.stats.model.ServerStatsModel;
import com.talvoza.cpanel.util.FontUtils;

public class ServerStatsAdapter extends BaseAdapter {

    ServerStatsModel model;
    LayoutInflater inflater;
    private Context context;

    public ServerStatsAdapter(Context context, ServerStatsModel model) {
        this.context = context;
        this.model = model;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return model.getServices().size();
    }

    public Object getItem(int position) {
        // Gives the service key as the item, not the ServerStatsAcct.
        return ((ServerStatsAcct) model.getServices().get(position)).getKey();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ServerStatsViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_server_stats_item, parent, false);

            holder = new ServerStatsViewHolder(this);
            holder.keyView = (TextView) convertView.findViewById(R.id.txtServerStatsKey);
            holder.valueView = (TextView) convertView.findViewById(R.id.txtServerStatsValue);

            //Font Override
            FontUtils.applyFont(holder.keyView, context, "HelveticaNeueLTCom-Lt.ttf");
            FontUtils.applyFont(holder.valueView, context);

            convertView.setTag(holder);
        } else {
            holder = (ServerStatsViewHolder) convertView.getTag();
        }
        holder.keyView.setText(((ServerStatsAcct) model.getServices().get(position)).getKey());
        holder.valueView.setText(((ServerStatsAcct) model.getServices().get(position)).getValue());
        // The checks run in order and are case-sensitive: "up (pid 12)" is green, "down" and
        // "failed" are red, "Up" or "running" fall through to grey, and a value holding both "up"
        // and "down" stays green.
        if (((ServerStatsAcct) model.getServices().get(position)).getValue().contains("up")) {
            holder.valueView.setTextColor(Color.parseColor("#439E29"));
        } else if (((ServerStatsAcct) model.getServices().get(position)).getValue().contains("down")) {
            holder.valueView.setTextColor(Color.parseColor("#F25A57"));
        } else if (((ServerStatsAcct) model.getServices().get(position)).getValue().contains("failed")) {
            holder.valueView.setTextColor(Color.parseColor("#F25A57"));
        } else {
            // Each branch sets a colour because a recycled view would otherwise keep the colour of
            // the row it last showed.
            holder.valueView.setTextColor(context.getResources().getColor(R.color.grey_text));
        }
        return convertView;
    }


    public void setModel(ServerStatsModel modelExt) {
        this.model = modelExt;
    }
}
