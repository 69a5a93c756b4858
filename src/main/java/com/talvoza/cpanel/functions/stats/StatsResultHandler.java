package com.talvoza.cpanel.functions.stats;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.stats.adapter.DomainListAdapter;
import com.talvoza.cpanel.functions.stats.model.StatsModel;

import java.util.Collections;

/**
 * Builds the stats list on the thread that created this handler once StatsLoadTask posts message 0
 * after parsing. It sorts allItems by domain and installs a new DomainListAdapter over it. It then
 * chooses between the list, the flipper's empty child and the no-account message, and shows the
 * filter field only when there are accounts. Any other message code is ignored.
 */
class StatsResultHandler extends Handler {
    final StatsListingFragment fragment;

    StatsResultHandler(StatsListingFragment fragmentExt) {
        fragment = fragmentExt;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // parseAccounts Succes
                // A fresh StatsModel serves only as the comparator, ordering by domain while
                // ignoring case, so "alpha.net" sorts before "Beta.org".
                Collections.sort(fragment.allItems.getAccounts(), new StatsModel());
                // The adapter starts on the full model; DomainFilterWatcher later swaps in
                // filteredItems.
                fragment.adapter = new DomainListAdapter(fragment.context, fragment.allItems, null);
                if (null != fragment.adapter) {

                    fragment.flipper.setDisplayedChild(fragment.indexList);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setAdapter(fragment.adapter);

                    if (fragment.adapter.getCount() == 0) {
                        // With zero accounts, the empty child replaces the list child chosen
                        // above.
                        fragment.flipper.setDisplayedChild(fragment.indexEmpty);
                        ((TextView)fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                        fragment.filterHolder.setVisibility(View.GONE);
                    } else {
                        ((TextView)fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.filterHolder.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.flipper.setDisplayedChild(fragment.indexError);
                    ((TextView)fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.filterHolder.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
