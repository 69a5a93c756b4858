package com.talvoza.cpanel.functions.dns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.adapter.ZoneAdapter;
import com.talvoza.cpanel.functions.dns.model.ZoneList;

import java.util.Collections;

/**
 * ZoneSortHandler implements Handler to sort the loaded zones and build a
 * new adapter from them, then shows the list, the empty page or the error page.
 * 
 *
 */
class ZoneSortHandler extends Handler {
	final DnsZoneListFragment owner;
	
	ZoneSortHandler(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Only message 0 is handled, and allZones must be loaded. allZones is sorted in place with a
	 * ZoneList as the comparator, so row positions used by the click handlers follow the sorted
	 * order.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch( msg.what ) {
		case 0:
			// hide select all checkbox
			owner.selectAllBox.setVisibility(View.INVISIBLE);
			
			// sort the list
			Collections.sort(owner.allZones.getZones(), new ZoneList());
			
			// rebuild main adapter from the loaded zones
			owner.zoneAdapter = new ZoneAdapter(owner.context, owner.allZones, owner.checkClickListener);
			
			// if adapter is valid, load objects to the layout and show it
			if( owner.zoneAdapter != null ) {
				// go to array result found page
				owner.viewFlipper.setDisplayedChild(owner.stateList);
				
				// notify adapter of the data change
				owner.zoneAdapter.notifyDataSetChanged();
				// load the new filled adapter to the list view
				owner.listView.setAdapter(owner.zoneAdapter);
				
				// go to error list page, if list does not contain any element
				if( owner.zoneAdapter.getCount() == 0 ) {
					// With zero zones the page at stateEmpty (1) shows the no-result text.
					owner.viewFlipper.setDisplayedChild(owner.stateEmpty);
					((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
					owner.filterHolder.setVisibility(View.GONE);
				} else {
					((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
					owner.filterHolder.setVisibility(View.VISIBLE);
					// The select-all box reappears only when at least one zone is listed. It is
					// hidden at the start of every run.
					owner.selectAllBox.setVisibility(View.VISIBLE);
				}
			} else {
				// go to error list page, if main adapter is invalid
				owner.viewFlipper.setDisplayedChild(owner.stateFailed);
				((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
				owner.filterHolder.setVisibility(View.GONE);
			}
		}
	}
};
