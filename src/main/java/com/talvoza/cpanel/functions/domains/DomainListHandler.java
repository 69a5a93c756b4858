/*
 * Builds the addon domain list once a load has finished. On message 0, it sorts addonList, wraps
 * it in a new AddOnDomainAdapter with the fragment's item check listener, and attaches that
 * adapter to the list view. It then shows either the list with the filter and select-all controls,
 * or the "no account found" message with those controls hidden. Any other message is ignored.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.domains.adapter.AddOnDomainAdapter;
import com.talvoza.cpanel.functions.domains.model.AddOnDomainList;

import java.util.Collections;

class DomainListHandler extends Handler {

    final AddonDomainListFragment outer;

    DomainListHandler(AddonDomainListFragment domainListFragment) {
        super();
        outer = domainListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Select-all stays hidden until the list is known to have at least one entry.
                outer.selectAllBox.setVisibility(View.INVISIBLE);
                // The domains are sorted in place, with AddOnDomainList used as the Comparator, so
                // addonList itself keeps the sorted order that the filter later walks.
                Collections.sort(outer.addonList.getDomains(), new AddOnDomainList());
                // The adapter wraps the full addonList, not filteredList, so any earlier filter
                // result is no longer shown.
                outer.adapter = new AddOnDomainAdapter(outer.context, outer.addonList,
                        outer.itemCheckListener);
                if (outer.adapter != null) {
                    // Child 3 is shown first; an empty list then switches the flipper to child 1
                    // and hides the filter.
                    outer.viewFlipper.setDisplayedChild(3);
                    outer.adapter.notifyDataSetChanged();
                    outer.listView.setAdapter(outer.adapter);
                    if (outer.adapter.getCount() == 0) {
                        outer.viewFlipper.setDisplayedChild(1);
                        TextView error = (TextView) outer.rootView.findViewById(R.id.txtErrorNoAccountFound);
                        error.setVisibility(View.VISIBLE);
                        outer.listView.setVisibility(View.GONE);
                        outer.filterHolder.setVisibility(View.GONE);
                    } else {
                        TextView error = (TextView) outer.rootView.findViewById(R.id.txtErrorNoAccountFound);
                        error.setVisibility(View.GONE);
                        outer.listView.setVisibility(View.VISIBLE);
                        outer.filterHolder.setVisibility(View.VISIBLE);
                        outer.selectAllBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    outer.viewFlipper.setDisplayedChild(2);
                    TextView error = (TextView) outer.rootView.findViewById(R.id.txtErrorNoAccountFound);
                    error.setVisibility(View.VISIBLE);
                    outer.listView.setVisibility(View.GONE);
                    outer.filterHolder.setVisibility(View.GONE);
                }
                break;
        }
    }
}
