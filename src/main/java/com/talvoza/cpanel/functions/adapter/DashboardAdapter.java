/*
 * List adapter that renders each usage entry from a UsageListParser as a card with a title and a
 * circular progress view. Rows are recycled: a row is inflated and its DashboardViewHolder built
 * only when no view is passed in. Every call then rebinds the title and progress data for its
 * position. getCount and getView read the parser's usage list on each call, so changes to that
 * list appear on the next refresh.
 */
package com.talvoza.cpanel.functions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.menu.UsageListParser;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.ProgressCircleView;

public class DashboardAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    UsageListParser model;

    public DashboardAdapter(Context con, UsageListParser model) {
        this.context = con;
        this.model = model;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return model.getUsages().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's name string, not the usage object.
        return model.getUsages().get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DashboardViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_dashboard, parent, false);
            holder = new DashboardViewHolder(this);
            holder.desc = (TextView) view.findViewById(R.id.txtDashboardDesc);
            holder.title = (TextView) view.findViewById(R.id.txtDashboardTitle);
            // The progress circle is built in code, with width, height and stroke width taken from
            // dimension resources. It is then given the description TextView.
            holder.progress = new ProgressCircleView(context
                    , (int) context.getResources().getDimension(R.dimen.progress_circle_width)
                    , (int) context.getResources().getDimension(R.dimen.progress_circle_height)
                    , (int) context.getResources().getDimension(R.dimen.progress_stoke_width)
            );
            holder.progress.setTextView(holder.desc);
            holder.progress.setLayoutParams(new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.progress_circle_width)
                    , (int) context.getResources().getDimension(R.dimen.progress_circle_height)));
            LinearLayout featureCard = (LinearLayout) view.findViewById(R.id.llContainer);
            featureCard.setBackgroundDrawable(CommonUtils.createBorderedDrawable((int) context.getResources().getDimension(R.dimen.dashboard_item_radius)));
            ((RelativeLayout) view.findViewById(R.id.llProgressCircle)).addView(holder.progress, 0);
            FontUtils.applyFont(holder.desc, context);
            FontUtils.applyFont(holder.title, context);
            view.setTag(holder);
        } else {
            holder = (DashboardViewHolder) view.getTag();
        }

        // The title shows the entry's getItem value, while the adapter's own getItem returns
        // getName.
        holder.title.setText(model.getUsages().get(position).getItem());
        holder.progress.setData(model.getUsages().get(position));

        return view;
    }

}
