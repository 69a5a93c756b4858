/*
 * Turns message 0 into the list display: it wraps listFragment.allItems in a new
 * ArchiveMailingAdapter, attaches it to the list view and picks which flipper child and views to
 * show; other message codes are ignored. As a Handler built with no Looper argument, it runs
 * handleMessage on the looper of the thread that constructed the fragment.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.ArchiveMailingAdapter;

class ArchiveListHandler extends Handler {
    final ArchiveMailListFragment listFragment;

    ArchiveListHandler(ArchiveMailListFragment listFragment) {
        this.listFragment = listFragment;
    }

	@Override
    public void handleMessage(final Message message) {
        switch (message.what) {
	        case 0:
	            this.listFragment.adapter = new ArchiveMailingAdapter(this.listFragment.activity, this.listFragment.allItems);
	            if (this.listFragment.adapter != null){
	            	// The detail child is shown first and replaced by the status child below when
	            	// the adapter is empty.
	            	this.listFragment.flipper.setDisplayedChild(this.listFragment.detailTab);
	                this.listFragment.adapter.notifyDataSetChanged();
	                this.listFragment.listView.setAdapter(this.listFragment.adapter);
		            // An empty result shows the no-account text and hides both the list and the
		            // filter box, since there is nothing to filter.
		            if (this.listFragment.adapter.getCount() == 0) {
		            	this.listFragment.flipper.setDisplayedChild(this.listFragment.statusTab);
		                ((TextView)listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
		                this.listFragment.listView.setVisibility(View.GONE);
		                this.listFragment.filterHolder.setVisibility(View.GONE);
		            } else {
		                ((TextView)listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
		                this.listFragment.listView.setVisibility(View.VISIBLE);
		                this.listFragment.filterHolder.setVisibility(View.VISIBLE);
		            }
	            } else {
	            	this.listFragment.flipper.setDisplayedChild(this.listFragment.actionTab);
	                ((TextView)listFragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
	                this.listFragment.listView.setVisibility(View.GONE);
	                this.listFragment.filterHolder.setVisibility(View.GONE);
	            }
	            break;
	        default:
	            break;
        }
    }

}
