/*
 * Applies freshly loaded bandwidth data to the fragment's screen when message 0 arrives. It builds
 * a new list adapter over the fragment's bandwidthData and attaches it to the list view. It then
 * picks which flipper child, label and filter bar to show. Message codes other than 0 are ignored.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.bandwidth.adapter.BandwidthListAdapter;

class CurrentMonthHandler extends Handler {
    final BandwidthListingFragment fragment;

    CurrentMonthHandler(BandwidthListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Each message replaces the adapter rather than updating the old one. Any filtered
                // data set on the previous adapter is dropped, and the list shows the full data
                // again.
                fragment.adapter = new BandwidthListAdapter(fragment.context, fragment.bandwidthData);
                if (fragment.adapter != null) {
                    // The list child is shown first. The code below replaces it with the no-match
                    // child only when the adapter has no rows.
                    fragment.flipper.setDisplayedChild(fragment.viewList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                    if (fragment.adapter.getCount() == 0) {
                        fragment.flipper.setDisplayedChild(fragment.viewNoMatch);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                        // With no rows the filter bar is hidden too, so the user cannot type a
                        // filter over an empty list.
                        fragment.filterHolder.setVisibility(View.GONE);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.filterHolder.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.flipper.setDisplayedChild(fragment.viewError);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }

            }
            break;
            default:
                break;
        }
    }
}
