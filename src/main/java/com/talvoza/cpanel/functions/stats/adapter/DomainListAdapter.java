/*
 * Backs the stats ListView with one row per account in a StatsModel, showing its domain. Rows are
 * recycled: a DomainViewHolder tagged on each inflated view caches its text and checkbox, so later
 * binds skip findViewById. After setModel swaps the data, the caller must call
 * notifyDataSetChanged, as DomainFilterWatcher does.
 */
package com.talvoza.cpanel.functions.stats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.stats.model.StatsAcct;
import com.talvoza.cpanel.functions.stats.model.StatsModel;
import com.talvoza.cpanel.util.FontUtils;

public class DomainListAdapter extends BaseAdapter {

    StatsModel model;
    LayoutInflater inflater;
    private Context context;

    public DomainListAdapter(Context context, StatsModel model, View.OnClickListener listen) {
        this.context = context;
        this.model = model;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return model.getAccounts().size();
    }

    public Object getItem(int position) {
        // Returns the domain string, not the account object; code that needs the account reads the
        // model's vector directly.
        return ((StatsAcct) model.getAccounts().get(position)).getDomain();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DomainViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_stats_item, parent, false);

            holder = new DomainViewHolder(this);
            holder.domainView = (TextView) convertView.findViewById(R.id.txtStatsDomain);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);
            // The checkbox is hidden once, at inflation; recycled rows keep it hidden because
            // nothing shows it again.
            holder.checkBox.setVisibility(View.GONE);

            //Font Override
            FontUtils.applyFont(holder.domainView, context, "HelveticaNeueLTCom-Lt.ttf");

            convertView.setTag(holder);
        } else {
            holder = (DomainViewHolder) convertView.getTag();
        }

        // The text is set on every bind, including on recycled views, so a row never shows a
        // previous domain.
        holder.domainView.setText(((StatsAcct) model.getAccounts().get(position)).getDomain());
        return convertView;
    }

    public void setModel(StatsModel modelExt) {
        this.model = modelExt;
    }
}
