/*
 * Rebuilds the list view once a listing is in allItems (message code 0; other codes are ignored).
 * It sorts allItems in place, wraps it in a new RoRAdapter wired to the row checkbox listener, and
 * picks the visible state: flipper child 3 with list, filter and select-all when there are items,
 * or child 1 with the no-results label when there are none.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ror.adapter.RoRAdapter;
import com.talvoza.cpanel.functions.ror.model.RoRItemList;

import java.util.Collections;

class ListUpdateHandler extends Handler {
    final RoRListFragment listFragment;

    ListUpdateHandler(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Select-all is hidden first and made visible again only when there is at least
                // one row.
                listFragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
                // RoRItemList also serves as the comparator; sorting in place means every later
                // position lookup by the click and swipe listeners refers to the sorted order.
                Collections.sort(listFragment.allItems.getItems(), new RoRItemList());

                // A new adapter is built on each update and points at allItems, not at
                // filteredItems.
                listFragment.adapter = new RoRAdapter(listFragment.context, listFragment.allItems, listFragment.rowCheckListener);
                if (listFragment.adapter != null) {
                    listFragment.viewFlipper.setDisplayedChild(3);
                    listFragment.adapter.notifyDataSetChanged();
                    listFragment.menuListView.setAdapter(listFragment.adapter);
                    if (listFragment.adapter.getCount() == 0) {
                        listFragment.viewFlipper.setDisplayedChild(1);
                        ((TextView) listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        listFragment.menuListView.setVisibility(View.GONE);
                        listFragment.filterHolder.setVisibility(View.GONE);
                    } else {
                        ((TextView) listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        listFragment.menuListView.setVisibility(View.VISIBLE);
                        listFragment.filterHolder.setVisibility(View.VISIBLE);
                        listFragment.selectAllCheckBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    listFragment.viewFlipper.setDisplayedChild(2);
                    ((TextView) listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    listFragment.menuListView.setVisibility(View.GONE);
                    listFragment.filterHolder.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
