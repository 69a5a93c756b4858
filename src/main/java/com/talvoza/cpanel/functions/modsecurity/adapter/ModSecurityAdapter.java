/*
 * Feeds an expandable list with one group row per domain and one child row per dependency name of
 * that domain. A group row shows the domain name and a checkbox image for its enabled state. A
 * child row shows one dependency name. Rows reuse their views through a ModSecurityViewHolder kept
 * in the view tag. Tapping the checkbox goes to a ToggleClickListener, which reads the row
 * position back from the image's tag. setList swaps the data without redrawing any view.
 */
package com.talvoza.cpanel.functions.modsecurity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.modsecurity.ModSecurityFragment;
import com.talvoza.cpanel.functions.modsecurity.model.ModSecurityList;
import com.talvoza.cpanel.util.ExpandableBaseAdapter;
import com.talvoza.cpanel.util.FontUtils;

public class ModSecurityAdapter extends ExpandableBaseAdapter {
    String defaultTitle = "", defaultSubtitle = "";
    ModSecurityList list;
    Context context;
    ModSecurityFragment fragment;
    LayoutInflater inflater;

    public ModSecurityAdapter(Context context, ModSecurityList list, ModSecurityFragment fragment) {
        this.list = list;
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getGroupCount() {
        // Each domain in the list is one group, so an empty list shows no rows.
        return list.getDomains().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0, and hasStableIds returns false.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ModSecurityViewHolder holder;
        // Inflates and looks up views only when there is no recycled row. The holder stored in the
        // tag lets a reused row skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_modsecurity_item, parent, false);
            holder = new ModSecurityViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.txtModSecurityTitle);
            holder.toggleView = (ImageView) convertView.findViewById(R.id.imgModSecurityToggle);
            FontUtils.applyFont(holder.titleView, context, "HelveticaNeueLTCom-Lt.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ModSecurityViewHolder) convertView.getTag();
        }
        // The text and image are always rebound because a recycled row may still show another
        // domain's state.
        holder.titleView.setText(list.getDomains().get(groupPosition).getDomain());
        if (list.getDomains().get(groupPosition).isEnabled()) {
            holder.toggleView.setImageResource(R.drawable.checkbox_clicked);
        } else {
            holder.toggleView.setImageResource(R.drawable.checkbox);
        }
        // The position travels as the image's tag. ToggleClickListener turns it back into an int
        // with toString and parseInt.
        holder.toggleView.setTag(Integer.valueOf(groupPosition));
        // A fresh listener is attached on every bind. It reads the position from the tag at click
        // time, so it always sees the latest bound position.
        holder.toggleView.setOnClickListener(new ToggleClickListener(this));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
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
    public int getRealChildrenCount(int groupPosition) {
        // A domain's child count is the number of its dependency names. A domain with none cannot
        // be expanded into child rows.
        return list.getDomains().get(groupPosition).getDependencies().size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ModSecurityViewHolder holder;
        if (convertView == null) {
            // Child rows use their own layout and set only titleView, so toggleView stays null in
            // their holders.
            convertView = inflater.inflate(R.layout.list_modesecurity_sub_item, parent, false);
            holder = new ModSecurityViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.txtModSecuritySubTitle);
            FontUtils.applyFont(holder.titleView, context);
            convertView.setTag(holder);
        } else {
            holder = (ModSecurityViewHolder) convertView.getTag();
        }
        holder.titleView.setText(list.getDomains().get(groupPosition).getDependencies().get(childPosition).getName());

        return convertView;
    }

    public void setList(ModSecurityList list) {
        this.list = list;
    }

}
