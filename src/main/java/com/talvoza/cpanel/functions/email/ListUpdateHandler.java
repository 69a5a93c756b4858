/*
 * Shows the loaded default-email list for a DefaultEmailListFragment when message 0 arrives. It
 * wraps allEmails in a new DefaultEmailAdapter and attaches it to the list view. It then picks the
 * list or the empty child of the ViewFlipper and shows or hides the filter bar to match.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.DefaultEmailAdapter;

class ListUpdateHandler extends Handler {

    final DefaultEmailListFragment fragment;

    ListUpdateHandler(DefaultEmailListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // The adapter is rebuilt from allEmails on every load, so any earlier filter
                // result is dropped.
                fragment.adapter = new DefaultEmailAdapter(fragment.context,
                        fragment.allEmails);
                if (fragment.adapter != null) {
                    fragment.viewFlipper
                            .setDisplayedChild(fragment.stateList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);
                    // An empty result switches to child 1 and hides the filter bar, since there is
                    // nothing to filter.
                    if (fragment.adapter.getCount() == 0) {
                        fragment.viewFlipper
                                .setDisplayedChild(fragment.stateEmpty);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                        fragment.filterHolder
                                .setVisibility(View.GONE);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound))
                                .setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.filterHolder
                                .setVisibility(View.VISIBLE);
                    }
                } else {
                    // Error branch: child 2 is shown with the no-account text, and the list and
                    // filter are hidden.
                    fragment.viewFlipper.setDisplayedChild(fragment.stateError);
                    ((TextView) fragment.rootView
                            .findViewById(R.id.txtErrorNoAccountFound))
                            .setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }
                break;

        }

    }
}
