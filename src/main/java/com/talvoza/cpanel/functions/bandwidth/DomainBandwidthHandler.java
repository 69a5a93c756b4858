/*
 * Turns message 0 into the list display. It wraps the fragment's bandwidthData in a new
 * BandwidthExpandableAdapter and attaches it to listView. It then uses the group count to pick the
 * flipper child and to set the visibility of the list and the no-account text. Other message codes
 * are ignored.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.bandwidth.adapter.BandwidthExpandableAdapter;

class DomainBandwidthHandler extends Handler {
    final DomainBandwidthListingFragment fragment;

    DomainBandwidthHandler(DomainBandwidthListingFragment listingFragment) {
        super();
        fragment = listingFragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // A new adapter is built on every refresh, so bandwidthData must already be set,
                // because getGroupCount dereferences it.
                fragment.adapter = new BandwidthExpandableAdapter(fragment.context, fragment.bandwidthData);
                if (fragment.adapter != null) {
                    // Content is shown first and is replaced by the empty child below when there
                    // are no groups.
                    fragment.flipper.setDisplayedChild(fragment.stateContent);
                    fragment.adapter.notifyDataSetChanged();
                    // setAdapter replaces any adapter left from an earlier load.
                    fragment.listView.setAdapter(fragment.adapter);
                    // With zero groups, child 1 shows the no-account text and the list is hidden.
                    if (fragment.adapter.getGroupCount() == 0) {
                        fragment.flipper.setDisplayedChild(fragment.stateEmpty);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        // Both visibilities are reset each time, because an earlier empty load may
                        // have hidden the list.
                        fragment.listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.flipper.setDisplayedChild(fragment.stateError);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
