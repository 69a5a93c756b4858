/*
 * Builds the MX entry list once a load has filled allItems: on message 0 it sorts allItems in
 * place, wraps it in a new MxAdapter wired to the fragment's checkbox listener, attaches it, and
 * shows either the list with its filter bar and select-all box or the no-account text. Other codes
 * are ignored. The sort uses an MxItemList instance as the Comparator, so the order is whatever
 * its compare method defines.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.MxAdapter;
import com.talvoza.cpanel.functions.email.model.MxItemList;

import java.util.Collections;

class SortHandler extends Handler {
    final MxListingFragment owner;

    SortHandler(MxListingFragment fragment) {
        super();
        owner = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Select-all stays hidden unless the list turns out non-empty, so it is never
                // shown over an empty list.
                owner.selectAllBox.setVisibility(View.INVISIBLE);
                // Sorting in place changes allItems itself, so the positions used by the click and
                // swipe handlers follow this sorted order.
                Collections.sort(owner.allItems.getItems(), new MxItemList());
                owner.itemAdapter = new MxAdapter(owner.context, owner.allItems, owner.checkBoxListener);
                if (owner.itemAdapter != null) {
                    owner.viewFlipper.setDisplayedChild(3);
                    owner.itemAdapter.notifyDataSetChanged();
                    owner.listView.setAdapter(owner.itemAdapter);
                    if (owner.itemAdapter.getCount() == 0) {
                        // An empty list ends on child 1, with the list and filter bar hidden.
                        owner.viewFlipper.setDisplayedChild(1);
                        ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        owner.listView.setVisibility(View.GONE);
                        owner.filterHolder.setVisibility(View.GONE);
                        return;
                    }
                    ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.filterHolder.setVisibility(View.VISIBLE);
                    owner.selectAllBox.setVisibility(View.VISIBLE);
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
