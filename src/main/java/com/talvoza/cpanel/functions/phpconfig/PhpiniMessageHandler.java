/*
 * Turns a freshly loaded owner.phpIniList into the visible list once PhpiniLoadTask posts message
 * 0. It builds a new PhpiniAdapter over that list and binds it to owner.listView. It then shows
 * either the items page or the empty page, depending on the adapter's count. Other message codes
 * are ignored.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.phpconfig.adapter.PhpiniAdapter;

class PhpiniMessageHandler extends Handler {
    final PhpIniListingFragment owner;

    PhpiniMessageHandler(PhpIniListingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A new adapter is made on each load, so it points at the new phpIniList rather
                // than at any earlier filtered list.
                owner.adapter = new PhpiniAdapter(owner.context, owner.phpIniList);
                if (owner.adapter != null) {
                    owner.flipper.setDisplayedChild(owner.PAGE_ITEMS);
                    owner.adapter.notifyDataSetChanged();
                    owner.listView.setAdapter(owner.adapter);
                    // With zero sections the flipper moves on to PAGE_EMPTY, and the list, the
                    // filter holder and the view-all button are hidden.
                    if (owner.adapter.getCount() == 0) {
                        owner.flipper.setDisplayedChild(owner.PAGE_EMPTY);
                        ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        owner.listView.setVisibility(View.GONE);
                        owner.filterHolder.setVisibility(View.GONE);
                        owner.viewAllButton.setVisibility(View.GONE);
                    } else {
                        ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        owner.listView.setVisibility(View.VISIBLE);
                        owner.filterHolder.setVisibility(View.VISIBLE);
                        owner.viewAllButton.setVisibility(View.VISIBLE);
                        // compactMode is set to true on every non-empty load before
                        // owner.toggleView is called, so that call always starts from the same
                        // value.
                        owner.compactMode = true;
                        owner.toggleView();
                    }
                } else {
                    owner.flipper.setDisplayedChild(owner.PAGE_ERROR);
                    ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.GONE);
                    owner.filterHolder.setVisibility(View.GONE);
                    owner.viewAllButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
