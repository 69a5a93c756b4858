package com.talvoza.cpanel.functions.greylisting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.greylisting.GreyListFragment;
import com.talvoza.cpanel.functions.greylisting.model.GreyListData;
import com.talvoza.cpanel.functions.greylisting.model.GreyListDependency;
import com.talvoza.cpanel.functions.greylisting.model.GreyListDomain;
import com.talvoza.cpanel.util.ExpandableBaseAdapter;
import com.talvoza.cpanel.util.FontUtils;

/**
 * This adapter is used to render the grouped list of domains that have greylisting
 */
public class GreyListAdapter extends ExpandableBaseAdapter {

    // Set the header text to empty
    String headerText = "", footerText = "";

    // The context of the area
    Context context;

    // The layout inflator
    LayoutInflater inflater;

    // The grey list domains that should be shown on the list
    GreyListData domains;

    // The main fragment calling
    GreyListFragment fragment;

    /**
     * The grey list adapter constructor
     * @param context The context of the list
     * @param domains The list of domains
     * @param fragment The main fragment that is calling the adapter
     */
    public GreyListAdapter(Context context, GreyListData domains, GreyListFragment fragment) {
        this.domains = domains;
        this.context = context;
        this.fragment = fragment;

        // Load the layout xml to be rendered
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * IDs are not stable, because getGroupId and getChildId always return 0.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each child row shows one dependency name of the domain at groupPosition. The casts assume
     * every entry of items is a GreyListDomain and every dependency is a GreyListDependency.
     */
    @Override
    public View getRealChildView(final int groupPosition,final  int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated and its views are looked up only once. Recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_modesecurity_sub_item, parent, false);

            holder = new ViewHolder(this);

            holder.title = (TextView) convertView.findViewById(R.id.txtModSecuritySubTitle);

            // Apply font style to elements
            FontUtils.applyFont(holder.title, context);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set the text of the title of the list
        holder.title.setText(((GreyListDependency) ((GreyListDomain) domains.getItems().get(groupPosition)).getDependencies().get(childPosition)).getName());

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Always null, so callers must read domains directly instead of using getGroup or
        // getChild.
        return null;
    }

    @Override
    public int getGroupCount() {
        // An empty items Vector gives an empty list. domains itself must not be null.
        return domains.getItems().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return ((GreyListDomain) domains.getItems().get(groupPosition)).getDependencies().size();
    }

    /**
     * A group row shows the domain name and a checkbox image for its enabled flag. The toggle icon
     * is re-tagged with the group position and given a new listener on every bind. A recycled row
     * therefore always acts on the domain it currently shows.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_modsecurity_item, parent, false);

            holder = new ViewHolder(this);

            holder.title = (TextView) convertView.findViewById(R.id.txtModSecurityTitle);
            holder.toggleIcon = (ImageView) convertView.findViewById(R.id.imgModSecurityToggle);

            // Apply font style to elements
            FontUtils.applyFont(holder.title, context, "HelveticaNeueLTCom-Lt.ttf");

            // Store the created elements as tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set the text of the title of the list
        holder.title.setText(((GreyListDomain) domains.getItems().get(groupPosition)).getDomain());

        // Load the correct image for the toggle button
        if (((GreyListDomain) domains.getItems().get(groupPosition)).isEnabled()) {
            // Checked image for enabled domains, plain image for disabled ones.
            holder.toggleIcon.setImageResource(R.drawable.checkbox_clicked);
        } else {
            holder.toggleIcon.setImageResource(R.drawable.checkbox);
        }

        // Set the tag to help in managing on/off behaviour
        holder.toggleIcon.setTag(Integer.valueOf(groupPosition));

        // Catch toggle button clicks and post them to the toggle method that selects the right button
        holder.toggleIcon.setOnClickListener(new ToggleClickListener(this));

        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Set the domains that needs to be displayed in the list
     *
     * @param domains The list of greylisting domains from the server
     */
    public void setDomains(GreyListData domains) {
        // This does not refresh the list by itself. The caller must notify the adapter after
        // swapping the data.
        this.domains = domains;
    }

}
