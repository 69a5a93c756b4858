/*
 * Expandable adapter for the navigation drawer, built over a MenuLoader: each menu is a group row
 * and each of its sub-items is a child row. Both row types draw the entry whose tag equals
 * selectedId in red and all others in white. Group rows show an arrow only when the menu has
 * sub-items, and the arrow points down for the menu whose tag equals expandedId. getGroup and
 * getChild return null, so callers read entries from the MenuLoader by position.
 */
package com.talvoza.cpanel.functions.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.menu.MenuLoader;
import com.talvoza.cpanel.util.ExpandableBaseAdapter;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.Logger;

public class DrawerAdapter extends ExpandableBaseAdapter {
    MenuLoader menu;

    Context context;
    LayoutInflater inflater;

    /**
     * Tag of the entry drawn in the highlight colour. It is compared with equals against both
     * group and child tags.
     */
    String selectedId = "";

    /**
     * Tag of the group drawn with the down arrow. It follows setExpandedId, not the isExpanded
     * flag passed to getGroupView.
     */
    String expandedId = "";

    public DrawerAdapter(Context context, MenuLoader menu) {
        this.menu = menu;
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
        return menu.getMenus().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        DrawerViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.drawer_list_item, parent, false);
            holder = new DrawerViewHolder(this);
            holder.container = (LinearLayout) view.findViewById(R.id.llAdapterDrawer);
            holder.title = (TextView) view.findViewById(R.id.drawerMenuItemTextView);
            holder.indicator = (ImageView) view.findViewById(R.id.imgDrawerGroupIndicator);
            FontUtils.applyFont(holder.title, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(holder);
        } else {
            holder = (DrawerViewHolder) view.getTag();
        }

        holder.title.setText(menu.getMenus().get(groupPosition).getName());
        if (menu.getMenus().get(groupPosition).getTag().equals(selectedId)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.backgoround_red));
        } else {
            holder.title.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Groups without sub-items hide the arrow with GONE, so it takes no space, though the
        // arrow image is still set below.
        if (menu.getMenus().get(groupPosition).isHasSubItem()) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        if (menu.getMenus().get(groupPosition).getTag().equals(expandedId)) {
            Logger.logError(expandedId);
            holder.indicator.setImageResource(R.drawable.ic_down_arrow);
        } else {
            holder.indicator.setImageResource(R.drawable.ic_right_arrow);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // All ids are 0 and hasStableIds is false, so the list cannot tell rows apart by id.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Child rows use their own layout and leave the holder's indicator unset.
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        DrawerViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.drawer_list_sub_item, parent, false);
            holder = new DrawerViewHolder(this);
            holder.container = (LinearLayout) view.findViewById(R.id.llAdapterDrawer);
            holder.title = (TextView) view.findViewById(R.id.drawerMenuItemTextView);
            FontUtils.applyFont(holder.title, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(holder);
        } else {
            holder = (DrawerViewHolder) view.getTag();
        }

        // groupPosition and childPosition index directly into the menu list and the group's
        // sub-item list.
        holder.title.setText(menu.getMenus().get(groupPosition).getSubItems().get(childPosition).getName());
        if (menu.getMenus().get(groupPosition).getSubItems().get(childPosition).getTag().equals(selectedId)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.backgoround_red));
        } else {
            holder.title.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return view;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The child count comes from the group's sub-item list.
        return menu.getMenus().get(groupPosition).getSubItems().size();
    }

    /**
     * Neither setter refreshes the list. Rows pick up the new value only when they are rebound,
     * for example after notifyDataSetChanged.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setExpandedId(String expandedId) {
        this.expandedId = expandedId;
    }
}
