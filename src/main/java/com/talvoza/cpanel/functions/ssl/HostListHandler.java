/*
 * Builds the CSR host list on the main thread once CsrListLoadTask has stored the host names in
 * allItems and sent message 0. It creates a CsrListAdapter over allItems, attaches it to the list
 * view, and shows the list child. When there are no hosts it shows the empty child with the
 * no-results text instead.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ssl.adapter.CsrListAdapter;

class HostListHandler extends Handler {

    final CsrListingFragment owner;

    HostListHandler(CsrListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // Only message 0 is handled; any other what value is ignored.
        switch (message.what) {
            case 0:
                // The adapter starts on the full allItems list; the filter watcher later swaps in
                // filteredItems.
                owner.adapter = new CsrListAdapter(owner.context,
                        owner.allItems, null);
                if (owner.adapter != null) {
                    owner.flipper.setDisplayedChild(owner.listIndex);
                    owner.adapter.notifyDataSetChanged();
                    owner.listView.setAdapter(owner.adapter);
                    if (owner.adapter.getCount() == 0) {
                        // With zero hosts, the filter holder is hidden along with the list.
                        owner.flipper.setDisplayedChild(owner.emptyIndex);
                        ((TextView) owner.rootView
                                .findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.VISIBLE);
                        owner.listView.setVisibility(View.GONE);
                        owner.filterHolder.setVisibility(View.GONE);
                    } else {
                        ((TextView) owner.rootView
                                .findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.GONE);
                        owner.listView.setVisibility(View.VISIBLE);
                        owner.filterHolder.setVisibility(View.VISIBLE);
                    }
                } else {
                    owner.flipper.setDisplayedChild(owner.errorIndex);
                    ((TextView) owner.rootView
                            .findViewById(R.id.txtErrorNoAccountFound))
                            .setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.GONE);
                    owner.filterHolder.setVisibility(View.GONE);
                }
                break;
        }
        return;
    }
}
