/*
 * Main-thread handler that acts only on message 0. It wraps the fragment's bandwidthData in a new
 * expandable adapter and attaches it to the list. It then flips the fragment's ViewFlipper to the
 * list or, when there are no groups, to the no-match child and shows the empty-state text. Other
 * message codes are ignored.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.bandwidth.adapter.BandwidthExpandableAdapter;

class BandwidthHandler extends Handler {
    final MonthlyBandwidthListingFragment fragment;

    BandwidthHandler(MonthlyBandwidthListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                fragment.adapter = new BandwidthExpandableAdapter(fragment.context, fragment.bandwidthData);
                if (fragment.adapter != null) {
                    // The list child is shown first and then swapped for the no-match child if the
                    // adapter has no groups.
                    fragment.flipper.setDisplayedChild(fragment.viewList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                    if (fragment.adapter.getGroupCount() == 0) {
                        fragment.flipper.setDisplayedChild(fragment.viewNoMatch);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.flipper.setDisplayedChild(fragment.viewError);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }

            }
            break;
            default:
                break;
        }
    }
}
