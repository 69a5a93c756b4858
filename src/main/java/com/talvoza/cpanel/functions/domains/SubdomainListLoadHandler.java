/*
 * Draws a freshly loaded subdomain list when message 0 arrives: it sorts subDomainList, builds a
 * new SubDomainAdapter around it, and shows either the list page or the empty page. Other messages
 * are ignored. subDomainList must be set before message 0 is sent, because it is read without a
 * null check.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.domains.adapter.SubDomainAdapter;
import com.talvoza.cpanel.functions.domains.model.SubDomainList;

import java.util.Collections;

class SubdomainListLoadHandler extends Handler {

    final SubDomainListFragment fragment;

    SubdomainListLoadHandler(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
                // SubDomainList acts as the comparator. The sort reorders the stored list in
                // place, so later index-based reads see the sorted order.
                Collections.sort(this.fragment.subDomainList.getSubDomains(), new SubDomainList());
                // A new adapter is built each time over the full sorted list, not the filtered
                // copy.
                this.fragment.adapter = new SubDomainAdapter(this.fragment.context,
                        this.fragment.subDomainList, this.fragment.selectItemListener);
                if (this.fragment.adapter != null) {
                    // Flipper child 3 holds the list. It is shown first and then replaced by child
                    // 1 when the list is empty.
                    this.fragment.viewFlipper.setDisplayedChild(3);
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                    if (this.fragment.adapter.getCount() == 0) {
                        this.fragment.viewFlipper.setDisplayedChild(1);
                        ((TextView) this.fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.VISIBLE);
                        this.fragment.listView.setVisibility(View.GONE);
                        // With no rows, the filter and select-all stay hidden; select-all was
                        // already hidden at the start of this case.
                        this.fragment.filterHolder.setVisibility(View.GONE);
                        return;
                    } else {
                        ((TextView) this.fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.GONE);
                        this.fragment.listView.setVisibility(View.VISIBLE);
                        this.fragment.filterHolder.setVisibility(View.VISIBLE);
                        this.fragment.selectAllBox.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                this.fragment.viewFlipper.setDisplayedChild(2);
                ((TextView) this.fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                this.fragment.listView.setVisibility(View.GONE);
                this.fragment.filterHolder.setVisibility(View.GONE);
                return;
        }
    }
}
