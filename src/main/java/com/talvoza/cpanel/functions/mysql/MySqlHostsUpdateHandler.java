/*
 * Rebuilds the host list screen after HostRequestTask stores a new allHosts and sends message 0.
 * It creates a fresh DbHostsAdapter over the full list. It then uses the adapter's row count to
 * pick the flipper page and to show or hide the list, the filter box, the select-all box and the
 * not-found text.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.mysql.adapter.DbHostsAdapter;

class MySqlHostsUpdateHandler extends Handler {

    final MysqlHostListFragment fragment;

    MySqlHostsUpdateHandler( MysqlHostListFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {


            case 0:
                // Select-all stays hidden unless the list turns out to have rows.
                fragment.selectAllBox.setVisibility(View.INVISIBLE);
                // The adapter is built from allHosts, the full list, so the rows shown start
                // unfiltered.
                fragment.hostsAdapter = new DbHostsAdapter(fragment.context, fragment.allHosts, fragment.hostCheckListener);
                if (fragment.hostsAdapter != null) {
                    // Page 3 is shown first and replaced by page 1 when the list is empty, so an
                    // empty reply ends on page 1 with the not-found text and no filter box.
                    fragment.flipper.setDisplayedChild(3);
                    fragment.hostsAdapter.notifyDataSetChanged();
                    fragment.menuListView.setAdapter(fragment.hostsAdapter);

                    if (fragment.hostsAdapter.getCount() == 0) {
                        fragment.flipper.setDisplayedChild(1);

                        fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                        fragment.menuListView.setVisibility(View.GONE);
                        fragment.filterHolder.setVisibility(View.GONE);
                    } else {


                        fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
                        // With rows, the filter box and select-all are shown. Because the adapter
                        // is new and built on allHosts, any filter text left in the box no longer
                        // matches what the list shows.
                        fragment.menuListView.setVisibility(View.VISIBLE);
                        fragment.filterHolder.setVisibility(View.VISIBLE);
                        fragment.selectAllBox.setVisibility(View.VISIBLE);
                    }
                } else {

                    fragment.flipper.setDisplayedChild(2);

                    fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                    fragment.menuListView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
}
