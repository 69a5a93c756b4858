/*
 * Feeds a ListView of MySQL databases from a MySqlDBAcctList, each row showing name, size in MB
 * and a selection checkbox. Selection lives on the account objects, not in the views, so getView
 * rewrites text and tick on every call and a recycled row never keeps a stale state. Each checkbox
 * carries its row position as a string tag and shares the click listener passed in, which can read
 * the tag and call setSelected. isAllSelected, hasSelection and setAllSelected scan the same list
 * the rows are drawn from.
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
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcctList;
import com.talvoza.cpanel.util.FontUtils;

public class DbAccountsAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * Replaced by setAccounts; must be non-null whenever the list asks for its count.
     */
    MySqlDBAcctList accounts;
    /**
     * Shared by every row checkbox; it tells rows apart only by their tag.
     */
    View.OnClickListener clickListener;

    public DbAccountsAdapter (Context theContext, MySqlDBAcctList acctList, View.OnClickListener listener) {

        context = theContext;
        accounts = acctList;
        clickListener = listener;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount () {

        return accounts.getDbAccounts().size();

    }

    @Override
    public Object getItem (int position) {

        // Returns the database name string, not the account object.
        return accounts.getDbAccounts().get(position).getDbName();

    }

    @Override
    public long getItemId (int position) {

        // Ids are plain positions, so they shift when an item is removed.
        return position;

    }

    @Override
    public View getView (int position, View view, ViewGroup parent) {

        DbAccountsViewHolder holder = null;

        // Views are in a list that is scrolled up or down by the user
        if (view != null) {

            // The holder was stored as the tag when this row was first inflated below.
            holder = (DbAccountsViewHolder) view.getTag();

        } else {

            view = inflater.inflate(R.layout.list_mysql_db_accounts, parent, false);
            holder = new DbAccountsViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.txtMySqlDbName);
            holder.sizeText = (TextView) view.findViewById(R.id.txtMySqlDbSize);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(holder.nameText, context, "HelveticaNeueLTCom-Lt.ttf");
            // The size text gets the two-argument applyFont, unlike the name.
            FontUtils.applyFont(holder.sizeText, context);
            view.setTag(holder);

        }

        // Fill out the values in current view
        holder.nameText.setText(accounts.getDbAccounts().get(position).getDbName());
        // A getSizeInMB value of 12 shows as "12 MB".
        holder.sizeText.setText(accounts.getDbAccounts().get(position).getSizeInMB() + " MB");
        holder.checkBox.setChecked(accounts.getDbAccounts().get(position).isSelected());
        // Row 3 is tagged "3"; the listener has to parse the tag back to an int before calling
        // setSelected.
        holder.checkBox.setTag("" + position);
        holder.checkBox.setOnClickListener(clickListener);

        // Return the view that is filled out
        return view;

    }

    /**
     * With an empty list the loop never runs and the result is true.
     */
    public boolean isAllSelected () {

        for (int i = 0; i < accounts.getDbAccounts().size(); i++) {

            if (!accounts.getDbAccounts().get(i).isSelected()) {

                return false;

            }

        }

        return true;

    }

    /**
     * With an empty list the result is false.
     */
    public boolean hasSelection() {

        for (int i = 0; i < accounts.getDbAccounts().size(); i++) {

            if (accounts.getDbAccounts().get(i).isSelected()) {

                return true;

            }

        }

        return false;

    }

    public void setAllSelected (boolean selected) {

        for (int i = 0; i < accounts.getDbAccounts().size(); i++) {

            accounts.getDbAccounts().get(i).setSelected(selected);

        }

    }

    public void setSelected (int position, boolean selected) {

        // position must be inside the list or get throws.
        accounts.getDbAccounts().get(position).setSelected(selected);

    }

    /**
     * Only swaps the list; the rows redraw once notifyDataSetChanged is called.
     */
    public void setAccounts (MySqlDBAcctList accountList) {

        accounts = accountList;

    }

}
