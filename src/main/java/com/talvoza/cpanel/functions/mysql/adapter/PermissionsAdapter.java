/*
 * Feeds a ListView of permission names from a MySqlPermissionList, each row with a checkbox bound
 * to the permission's selected flag. Selection lives on the permission objects, so getView
 * rewrites name and tick on every call and recycled rows carry nothing stale. Each checkbox is
 * tagged with its position as a string and shares the listener from the constructor, which can
 * turn a tap into setSelected. There is isAllSelected and setAllSelected but no hasSelection here.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.model.MySqlPermissionList;
import com.talvoza.cpanel.util.FontUtils;

public class PermissionsAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * Replaced by setPermissions; must be non-null whenever the list asks for its count.
     */
    MySqlPermissionList permissions;
    View.OnClickListener clickListener;


    public PermissionsAdapter (Context theContext, MySqlPermissionList theList, View.OnClickListener listener) {

        context = theContext;
        permissions = theList;
        clickListener = listener;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount () {

        return permissions.getPermissions().size();

    }

    @Override
    public Object getItem (int position) {

        // Returns the permission name, not the permission object.
        return permissions.getPermissions().get(position).getName();

    }

    @Override
    public long getItemId (int position) {

        // Ids are positions in the list.
        return position;

    }

    @Override
    public View getView (int position, View view, ViewGroup parent) {

        PermissionsViewHolder holder = null;

        // Views are in a list that is scrolled up or down by the user
        if (view != null) {

            // The holder was stored as the tag when this row was first inflated below.
            holder = (PermissionsViewHolder) view.getTag();

        } else {

            view = inflater.inflate(R.layout.list_mysql_permission, parent, false);
            holder = new PermissionsViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.txtMySqlPermission);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(holder.nameText, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(holder);

        }

        // Fill out the values in current view
        holder.nameText.setText(permissions.getPermissions().get(position).getName());
        holder.checkBox.setChecked(permissions.getPermissions().get(position).isSelected());
        // Row 5 is tagged "5"; the listener must parse the tag to find the permission.
        holder.checkBox.setTag("" + position);
        holder.checkBox.setOnClickListener(clickListener);

        // Return the view that is filled out
        return view;

    }

    /**
     * With an empty list the loop never runs and the result is true.
     */
    public boolean isAllSelected () {

        for (int i = 0; i < permissions.getPermissions().size(); i++) {

            if (!permissions.getPermissions().get(i).isSelected()) {

                return false;

            }

        }

        return true;

    }

    public void setAllSelected (boolean selected) {

        for (int i = 0; i < permissions.getPermissions().size(); i++) {

            permissions.getPermissions().get(i).setSelected(selected);

        }

    }

    public void setSelected (int position, boolean selected) {

        // position must lie inside the list or get throws.
        permissions.getPermissions().get(position).setSelected(selected);

    }

    public void setPermissions (MySqlPermissionList theList) {

        // Only swaps the list; rows redraw after notifyDataSetChanged.
        permissions = theList;

    }

}
