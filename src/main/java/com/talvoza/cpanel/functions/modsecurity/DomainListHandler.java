/*
 * Applies server results to the fragment's views. Message 0 follows a successful domain load: it
 * builds a new adapter over domainList, shows the list page, and chooses which all-domains buttons
 * to show from the totals in the saved response's metadata. Message 1 follows a successful toggle
 * and calls checkInstalled, which shows the loading page and queries the server again.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.modsecurity.adapter.ModSecurityAdapter;

class DomainListHandler extends Handler {
    final ModSecurityFragment fragment;

    DomainListHandler(ModSecurityFragment modSecurityFragment) {
        // The no-argument constructor binds to the looper of the thread that creates it; here that
        // is the thread building the fragment.
        super();
        fragment = modSecurityFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.adapter = new ModSecurityAdapter(fragment.context, fragment.domainList, fragment);
                if (fragment.adapter != null) {
                    fragment.flipper.setDisplayedChild(fragment.flipperList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);

                    // With no domains, the not-found page replaces the list page that was selected
                    // just above.
                    if (fragment.adapter.getGroupCount() == 0) {
                        fragment.flipper.setDisplayedChild(fragment.flipperNotFound);
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);

                        // if there are no disabled domains, then don't show enable button
                        if (fragment.response.optJSONObject("metadata").optJSONObject("modsec").optString("total_disabled").equals("0")) {
                            // The totals are compared as text, so only the exact string "0"
                            // counts. When none are disabled, only Disable all stays visible.
                            fragment.enableAllButton.setVisibility(View.INVISIBLE);
                            fragment.disableAllButton.setVisibility(View.VISIBLE);
                        } else if (fragment.response.optJSONObject("metadata").optJSONObject("modsec").optString("total_enabled").equals("0")) {
                            // When none are enabled, only Enable all is visible. Any other mix of
                            // totals falls through to show both buttons.
                            fragment.enableAllButton.setVisibility(View.VISIBLE);
                            fragment.disableAllButton.setVisibility(View.INVISIBLE);
                        } else {
                            fragment.enableAllButton.setVisibility(View.VISIBLE);
                            fragment.disableAllButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    fragment.flipper.setDisplayedChild(fragment.flipperError);
                    ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
                break;

            case 1:
                fragment.checkInstalled();
                break;
        }
    }
}
