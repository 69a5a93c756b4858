/*
 * Lists the db value of each entry in a MySqlDBBackupList as a plain text row. There is no
 * checkbox listener or selection helper; getView only sets the text. setItems swaps the list
 * without notifying the adapter, so the caller must call notifyDataSetChanged before the rows
 * change.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBBackupList;
import com.talvoza.cpanel.util.FontUtils;

public class DbBackupAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * Must be non-null whenever the list asks for its count.
     */
    MySqlDBBackupList items;

    public DbBackupAdapter (Context theContext, MySqlDBBackupList itemList) {

        context = theContext;
        items = itemList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount () {

        return items.getBackupItems().size();

    }

    @Override
    public Object getItem (int position) {

        // Returns the db string, the same text the row shows.
        return items.getBackupItems().get(position).getDb();

    }

    @Override
    public long getItemId (int position) {

        // Ids are positions, so they shift if the list changes.
        return position;

    }

    @Override
    public View getView (int position, View view, ViewGroup parent) {

        DbBackupViewHolder holder = null;

        // Views are in a list that is scrolled up or down by the user
        if (view != null) {

            holder = (DbBackupViewHolder) view.getTag();

        }
        else {

            // Shares the list_mysql_hosts_db layout with DbHostsAdapter, but only txtValue is
            // looked up and filled here.
            view = inflater.inflate(R.layout.list_mysql_hosts_db, parent, false);
            holder = new DbBackupViewHolder(this);
            holder.valueText = (TextView) view.findViewById(R.id.txtValue);
            FontUtils.applyFont(holder.valueText, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(holder);

        }

        holder.valueText.setText(items.getBackupItems().get(position).getDb());

        return view;

    }

    public void setItems (MySqlDBBackupList list) {

        items = list;

    }

}
