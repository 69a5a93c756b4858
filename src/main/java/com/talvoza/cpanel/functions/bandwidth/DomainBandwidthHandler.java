package com.talvoza.cpanel.functions.bandwidth;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.bandwidth.adapter.BandwidthExpandableAdapter;

/**
 * Applies parsed bandwidth data to the fragment's views, so it must run on the thread that owns
 * them.
 */
class DomainBandwidthHandler extends Handler {
    final DomainBandwidthListingFragment fragment;

    DomainBandwidthHandler(DomainBandwidthListingFragment bandwidthlistingfragment) {
        super();
        fragment = bandwidthlistingfragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Message 0 is the only one handled; other messages are dropped.
            case 0:
                fragment.adapter = new BandwidthExpandableAdapter(fragment.context, fragment.bandwidthData);
                if (fragment.adapter != null) {
                    // Shows the content child first; the check below replaces it with the empty
                    // child when there are no months.
                    fragment.flipper.setDisplayedChild(3);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                    // With zero groups, child 1 shows the no-account text and the list is hidden
                    // (8 is GONE, 0 is VISIBLE).
                    if (fragment.adapter.getGroupCount() == 0) {
                        fragment.flipper.setDisplayedChild(1);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(0);
                        fragment.listView.setVisibility(8);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(8);
                        fragment.listView.setVisibility(0);
                    }
                } else {
                    fragment.flipper.setDisplayedChild(2);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(0);
                    fragment.listView.setVisibility(8);
                }
                break;
            default:
                break;
        }
    }
}
