/*
 * Rebuilds the forwarder list on the main thread when it receives message 0. It creates a new
 * ForwarderAdapter over fragment.accounts, with the row checkbox listener, and decides which view
 * flipper child and which views to show. Other message codes are ignored.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.domains.adapter.ForwarderAdapter;

class ListLoadHandler extends Handler {

    final ForwarderListingFragment fragment;

    ListLoadHandler(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 0:

                // Select-all stays hidden unless the list turns out to be non-empty.
                fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
                fragment.adapter = new ForwarderAdapter(fragment.context, fragment.accounts,
                        fragment.isDomainListing, fragment.itemCheckListener);
                if (fragment.adapter != null) {
                    // Child 3 is shown first and switched to child 1 below when the adapter has no
                    // rows.
                    fragment.viewFlipper.setDisplayedChild(3);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                    // An empty listing shows the no-account message and hides the list and the
                    // filter box. A non-empty one shows the list, the filter box and select-all,
                    // and hides the message.
                    if (fragment.adapter.getCount() == 0) {
                        fragment.viewFlipper.setDisplayedChild(1);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                        fragment.filterHolder.setVisibility(View.GONE);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.filterHolder.setVisibility(View.VISIBLE);
                        fragment.selectAllCheckBox.setVisibility(View.VISIBLE);
                    }

                } else {
                    fragment.viewFlipper.setDisplayedChild(2);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

    }
}
