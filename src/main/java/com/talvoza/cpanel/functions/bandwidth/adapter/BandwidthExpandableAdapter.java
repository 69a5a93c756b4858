/*
 * Expandable list adapter for monthly usage. Each group is one MonthlyUsage from data.getUsages(),
 * titled by its month, and each child is one BandwidthEntry of that month showing its name and
 * value. Rows are looked up by position straight from the parser; getGroup and getChild return
 * null and all ids are 0, so nothing can rely on item objects or ids. Both row kinds cache their
 * views in a GroupViewHolder stored in the view's tag.
 */
package com.talvoza.cpanel.functions.bandwidth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.bandwidth.model.BandwidthEntry;
import com.talvoza.cpanel.functions.bandwidth.model.MonthlyUsage;
import com.talvoza.cpanel.functions.bandwidth.model.MonthlyUsageParser;
import com.talvoza.cpanel.util.ExpandableBaseAdapter;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.Logger;

public class BandwidthExpandableAdapter extends
        ExpandableBaseAdapter {

    String selectedName ="";
    /**
     * Must be non-null, because every count and row lookup dereferences it.
     */
    MonthlyUsageParser data;
    LayoutInflater inflater;
    Context context;
    String expandedName = "";

    public BandwidthExpandableAdapter(Context context,
                                      MonthlyUsageParser data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // One group per month. An empty usage list gives 0, which the fragment's handler treats as
        // the empty state.
        return data.getUsages().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Declare Variables
        final GroupViewHolder holder;
        // Only freshly inflated rows get a new holder and font; recycled rows reuse both from the
        // tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_bandwidth_item, parent,
                    false);
            holder = new GroupViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.drawerMenuItemTextView);
            holder.indicatorView = (ImageView) convertView
                    .findViewById(R.id.imgDrawerGroupIndicator);
            FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // getUsages yields untyped elements, hence the casts; a position past the end of the list
        // throws.
        holder.nameView.setText(((MonthlyUsage) data.getUsages().get(groupPosition)).getMonth());
        holder.indicatorView.setVisibility(View.VISIBLE);
        // Expanded groups get the down arrow; collapsed groups get the right arrow.
        if (isExpanded) {
            Logger.logError(selectedName);
            holder.indicatorView.setImageResource(R.drawable.ic_down_arrow);

        } else {
            holder.indicatorView.setImageResource(R.drawable.ic_right_arrow);

        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False, matching the constant ids returned above.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_bandwidth_sub_item, parent,
                    false);
            // Child rows reuse GroupViewHolder with valueView filled and indicatorView left null.
            holder = new GroupViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.drawerMenuItemTextView);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.drawerMenuItemTextViewValue);
            // Only the name gets the default-font overload, so the value view keeps the layout's
            // font.
            FontUtils.applyFont(holder.nameView, context);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Indexes the month first, then the entry within it; each lookup throws if out of range.
        holder.nameView.setText(((BandwidthEntry) ((MonthlyUsage) data.getUsages().get(groupPosition)).getEntries().get(childPosition)).getName());
        holder.valueView.setText(((BandwidthEntry) ((MonthlyUsage) data.getUsages().get(groupPosition)).getEntries().get(childPosition)).getValue());

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Example: a month holding three entries expands to three child rows, which
        // getRealChildView receives as 0 to 2.
        return ((MonthlyUsage) data.getUsages().get(groupPosition)).getEntries().size();
    }

}
