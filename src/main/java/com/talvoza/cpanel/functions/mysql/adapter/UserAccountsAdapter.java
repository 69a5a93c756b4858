/*
 * Feeds a ListView of MySQL user names from a MySqlUserAcctList, each row with a checkbox bound to
 * the user's selected flag. Selection lives on the user objects, so getView rewrites the name and
 * the tick on every call and a recycled row shows the state of its new user. Each checkbox is
 * tagged with its position as a string and shares the listener from the constructor, which can map
 * a tap back through setSelected. isAllSelected, hasSelection and setAllSelected scan the same
 * list the rows are drawn from.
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
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcctList;
import com.talvoza.cpanel.util.FontUtils;

public class UserAccountsAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * Replaced by setUsers; must be non-null whenever the list asks for its count.
     */
    MySqlUserAcctList users;
    View.OnClickListener clickListener;

    public UserAccountsAdapter (Context theContext, MySqlUserAcctList accountList,
                                View.OnClickListener listener) {

        context = theContext;
        users = accountList;
        clickListener = listener;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount () {

        return users.getUserAccounts().size();

    }

    @Override
    public Object getItem (int position) {

        // Returns the username string, not the account object.
        return users.getUserAccounts().get(position).getUsername();

    }

    @Override
    public long getItemId (int position) {

        // Ids are plain positions, so they shift when a user is removed.
        return position;

    }

    @Override
    public View getView (int position, View view, ViewGroup parent) {

        UserAccountsViewHolder holder = null;

        // Views are in a list that is scrolled up or down by the user
        if (view != null) {

            // The holder was stored as the tag when this row was first inflated below.
            holder = (UserAccountsViewHolder) view.getTag();

        } else {

            view = inflater.inflate(R.layout.list_mysql_user_accounts, parent, false);
            holder = new UserAccountsViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.txtMySqlUserName);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbCheckMark);
            FontUtils.applyFont(holder.nameText, context, "HelveticaNeueLTCom-Lt.ttf");
            view.setTag(holder);

        }

        // Fill out the values in current view
        holder.nameText.setText(users.getUserAccounts().get(position).getUsername());
        holder.checkBox.setChecked(users.getUserAccounts().get(position).isSelected());
        // Row 0 is tagged "0"; the listener has to parse the tag back to an int.
        holder.checkBox.setTag("" + position);
        holder.checkBox.setOnClickListener(clickListener);

        // Return the view that is filled out
        return view;

    }

    /**
     * With an empty list the loop never runs and the result is true.
     */
    public boolean isAllSelected () {

        for (int i = 0; i < users.getUserAccounts().size(); i++) {

            if (!users.getUserAccounts().get(i).isSelected()) {

                return false;

            }

        }

        return true;

    }

    /**
     * With an empty list the result is false.
     */
    public boolean hasSelection () {

        for (int i = 0; i < users.getUserAccounts().size(); i++) {

            if (users.getUserAccounts().get(i).isSelected()) {

                return true;

            }

        }

        return false;

    }

    public void setAllSelected (boolean selected) {

        for (int i = 0; i < users.getUserAccounts().size(); i++) {

            users.getUserAccounts().get(i).setSelected(selected);

        }

    }

    public void setSelected (int position, boolean selected) {

        // position must lie inside the list or get throws.
        users.getUserAccounts().get(position).setSelected(selected);

    }

    public void setUsers (MySqlUserAcctList userList) {

        // Only swaps the list; rows redraw after notifyDataSetChanged.
        users = userList;

    }

}
