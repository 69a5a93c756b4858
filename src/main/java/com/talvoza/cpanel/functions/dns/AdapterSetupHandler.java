package com.talvoza.cpanel.functions.dns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.adapter.DomainAdapter;

/**
 * AdapterSetupHandler implements Handler that builds a new adapter from the
 * loaded domains and will show the ListView that contains the listed
 * items or will show a page indicating zero result, it also shows the error
 * page when the adapter could not be built.
 *
 */
class AdapterSetupHandler extends Handler {
	final MxDomainListFragment owner;
	
	AdapterSetupHandler(MxDomainListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Only message 0 is handled. allDomains must already be set, because the adapter is built from
	 * it.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch( msg.what ) {
		case 0:
			// rebuild main adapter from the loaded domains
			owner.adapter = new DomainAdapter(owner.context, owner.allDomains);
			
			// if adapter is valid, load objects to the layout and show it
			if( owner.adapter != null ) {
				// go to array result found page
				owner.flipper.setDisplayedChild(3);
				
				// notify adapter of the data change
				owner.adapter.notifyDataSetChanged();
				// load the new filled adapter to the list view
				owner.listView.setAdapter(owner.adapter);
				
				// go to error list page, if list does not contain any element
				if( owner.adapter.getCount() == 0 ) {
					// With zero domains the empty-result page is shown, and the filter row is
					// hidden, since there is nothing to filter.
					owner.flipper.setDisplayedChild(1);
					((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
					owner.filterHolder.setVisibility(View.GONE);
				} else {
					((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
					owner.filterHolder.setVisibility(View.VISIBLE);
				}
			} else {
				// go to error list page, if main adapter is invalid
				owner.flipper.setDisplayedChild(2);
				((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
				owner.filterHolder.setVisibility(View.GONE);
			}
			break;
		}
	}
};
