/*
 * Responds to the swipe delete button by finding the host at the swiped position and asking for
 * confirmation in an AlertDialog. Yes hands the host to ConfirmDeleteHostListener, which calls
 * fragment.deauthorizeHost; No goes to CancelDeleteHostListener.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBHostsItem;

class HostMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener{

    final MysqlHostListFragment fragment;
    HostMenuItemClickListener(MysqlHostListFragment fragment){this.fragment = fragment;}

@Override
public void onMenuItemClick(int position, SwipeMenu menu, int index) {

        {
        switch (index) {
        // Index 0 is the delete item that HostMenuCreator adds; other indices do nothing.
        case 0:


        // position counts rows in the list the adapter shows. An empty filtered list falls back to
        // allHosts.
        MySqlDBHostsItem host;
            // use the filtered list when a filter is active
            if (fragment.filteredHosts.getHostItems() != null && fragment.filteredHosts.getHostItems().size() > 0) {

                host = fragment.filteredHosts.getHostItems().get(position);

            } else {
                // The filteredHosts field itself must be non-null here, since only its item list
                // is tested.
                host = fragment.allHosts.getHostItems().get(position);

            }



        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.context);

        builder.setTitle(R.string.are_you_sure_);
        // The message ends with the host name in single quotes, for example 'localhost'.
        builder.setMessage(fragment.context.getString(R.string.delete_host_) +" '"+host.getHost()+"'");
        builder.setPositiveButton(R.string.yes, new ConfirmDeleteHostListener(this,host));
        builder.setNegativeButton(R.string.no, new CancelDeleteHostListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();





        break;
default:
        break;
        }
        }
        }
        }
