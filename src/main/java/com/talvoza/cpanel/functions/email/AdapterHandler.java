/*
 * Main-thread handler that, on message 0, wraps the fragment's allDomains in a new
 * MxDomainAdapter, attaches it to the list and sets the flipper and the visibility of the
 * no-account text, list and filter bar according to whether any domains were loaded. Other message
 * codes are ignored. It reads and writes EmailListingFragment fields directly, so allDomains and
 * every view it touches must be set before message 0 arrives.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.MxDomainAdapter;

class AdapterHandler extends Handler {
    final EmailListingFragment owner;

    AdapterHandler(EmailListingFragment fragment) {
        super();
        owner = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The adapter is rebuilt from allDomains on each message, so any filtered subset a
                // filter watcher had installed is replaced by the full set.
                owner.domainAdapter = new MxDomainAdapter(owner.context, owner.allDomains);
                if (owner.domainAdapter != null) {
                    // Child 3 is shown whether or not the list is empty; only the no-account text,
                    // list and filter bar visibility differ below.
                    owner.viewFlipper.setDisplayedChild(3);
                    owner.domainAdapter.notifyDataSetChanged();
                    owner.listView.setAdapter(owner.domainAdapter);
                    // Empty result: show the no-account text and hide both the list and the filter
                    // bar, since there is nothing to filter.
                    if (owner.domainAdapter.getCount() == 0) {
                        ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        owner.listView.setVisibility(View.GONE);
                        owner.filterHolder.setVisibility(View.GONE);
                        return;
                    }
                    ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.filterHolder.setVisibility(View.VISIBLE);
                    return;
                }
                owner.viewFlipper.setDisplayedChild(2);
                ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.GONE);
                owner.filterHolder.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
