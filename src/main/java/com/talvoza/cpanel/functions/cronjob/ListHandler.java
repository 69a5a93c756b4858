/*
 * Binds freshly loaded cron jobs to the list on the main thread after LoadTask posts message 0. It
 * sorts items, builds a new adapter over the full list, and picks the flipper child from the row
 * count. The row count also decides whether the list, the empty message, the filter box and the
 * select-all box are shown.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.cronjob.adapter.CronjobListAdapter;
import com.talvoza.cpanel.functions.cronjob.model.CronjobListModel;

import java.util.Collections;

/**
 * prepare and show cron job listing after finish of loading
 */
class ListHandler extends Handler {
    final CronjobListFragment fragment;

    ListHandler(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Hidden until the list proves non-empty.
                fragment.selectAllBox.setVisibility(View.INVISIBLE);
                // Sorting before the adapter is built keeps adapter positions equal to indexes
                // into the sorted items list that the click handlers use.
                Collections.sort(fragment.items.getItems(), new CronjobListModel());// the model also serves as comparator
                // The adapter wraps items, not filteredItems, which refreshList has just emptied.
                fragment.adapter = new CronjobListAdapter(fragment.context, fragment.items, fragment.itemCheckListener);
                if (fragment.adapter != null) {
                    fragment.flipper.setDisplayedChild(3);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                    // With zero rows, flipper child 1 shows the no-results message, and the filter
                    // box is hidden since there is nothing to filter.
                    if (fragment.adapter.getCount() == 0) {
                        fragment.flipper.setDisplayedChild(1);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                        fragment.filterHolder.setVisibility(View.GONE);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        // With rows present, the list, filter box and select-all box are all
                        // shown.
                        fragment.filterHolder.setVisibility(View.VISIBLE);
                        fragment.selectAllBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.flipper.setDisplayedChild(2);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }
                break;
        }
    }
}
