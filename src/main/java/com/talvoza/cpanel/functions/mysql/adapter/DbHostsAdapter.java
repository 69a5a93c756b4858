/*
 * Feeds a ListView of host entries from a MySqlDBHostsList, each row showing the host text and a
 * checkbox bound to the entry's selected flag. The flag lives on the host items, so getView
 * rewrites both text and tick on every call and recycled rows keep no stale state. Each checkbox
 * is tagged with its position as a string and given the shared click listener from the
 * constructor, which can map a tap back through setSelected. isAllSelected, hasSelection and
 * setAllSelected scan the same list getView draws.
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
import com.talvoza.cpanel.functions.mysql.model.MySqlDBHostsList;
import com.talvoza.cpanel.util.FontUtils;

public class DbHostsAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * Replaced by setHosts; must be non-null whenever the list asks for its count.
     */
    MySqlDBHostsList hosts;
    View.OnClickListener clickListener;

    public DbHostsAdapter (Context theContext, MySqlDBHostsList hostList,
                           View.OnClickListener listener) {

        context = theContext;
        hosts = hostList;
        inflater = LayoutInflater.from(context);
        clickListener = listener;

    }

    @Override
    public int getCount () {

        return hosts.getHostItems().size();

    }

    @Override
    public Object getItem (int position) {

        // Returns the host string, not the item object.
        return hosts.getHostItems().get(position).getHost();

    }

    @Override
    public long getItemId (int position) {

        // Ids are plain positions, so they shift when an entry is removed.
        return position;

    }

    @Override
    public View getView (int position, View view, ViewGroup parent) {

        DbHostsViewHolder holder = null;

        // Views are in a list that is scrolled up or down by the user
        if (view != null) {

            // The holder was stored as the tag when this row was first inflated below.
            holder = (DbHostsViewHolder) view.getTag();

        } else {

            view = inflater.inflate(R.layout.list_mysql_hosts_db, parent, false);
            holder = new DbHostsViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.txtValue);
            FontUtils.applyFont(holder.nameText, context, "HelveticaNeueLTCom-Lt.ttf");
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            view.setTag(holder);

        }

        // Fill out the values in current view
        holder.nameText.setText(hosts.getHostItems().get(position).getHost());
        holder.checkBox.setChecked(hosts.getHostItems().get(position).isSelected());

        // Row 2 is tagged "2"; the shared listener has to parse it back to an int.
        holder.checkBox.setTag("" + position);
        holder.checkBox.setOnClickListener(clickListener);

        // Return the view that is filled out
        return view;

    }

    /**
     * Only swaps the list; rows redraw after notifyDataSetChanged.
     */
    public void setHosts (MySqlDBHostsList hostList) {

        hosts = hostList;

    }

    /**
     * With an empty list the loop never runs and the result is true.
     */
    public boolean isAllSelected () {

        for (int i = 0; i < hosts.getHostItems().size(); i++) {

            if (!hosts.getHostItems().get(i).isSelected()) {

                return false;

            }

        }

        return true;

    }

    /**
     * With an empty list the result is false.
     */
    public boolean hasSelection () {

        for (int i = 0; i < hosts.getHostItems().size(); i++) {

            if (hosts.getHostItems().get(i).isSelected()) {

                return true;

            }

        }

        return false;

    }

    public void setAllSelected (boolean selected) {

        for (int i = 0; i < hosts.getHostItems().size(); i++) {

            hosts.getHostItems().get(i).setSelected(selected);

        }

    }

    public void setSelected (int position, boolean selected) {

        // position must lie inside the list or get throws.
        hosts.getHostItems().get(position).setSelected(selected);

    }

}
