package com.talvoza.cpanel.functions.dns;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.model.DNSZone;

/**
 * ZoneFilterWatcher implements TextWatcher interface to do a filtering task
 * of an inputted search string written in the search text field.
 *
 */
class ZoneFilterWatcher implements TextWatcher {
	final DnsZoneListFragment owner;
	
	ZoneFilterWatcher(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/**
	 * Matching is a case-sensitive substring test on the zone name, and an empty text matches all
	 * zones. zoneAdapter must exist once allZones is set.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// re-fill the filtered adapter
		if( owner.allZones != null && owner.allZones.getZones() != null ) {
			// The list is cleared in place before refilling. After any filtering the adapter shows
			// filteredZones, even when every zone matches.
			owner.filteredZones.getZones().clear();
			
			for (int i = 0; i < owner.allZones.getZones().size(); i++) {
				if (((DNSZone) owner.allZones.getZones().get(i)).getName().contains(s.toString())) {
					owner.filteredZones.getZones().add(owner.allZones.getZones().get(i));
				}	
			}
			
			owner.filteredZones.getZones().trimToSize();
			owner.zoneAdapter.setZones(owner.filteredZones);
			owner.zoneAdapter.notifyDataSetChanged();
			
			// check if the adapter is empty
			if( owner.zoneAdapter.getCount() == 0 ) {
				// switch for no result page
				((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
			} else {
				// switch for filtered list page
				((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
				owner.listView.setVisibility(View.VISIBLE);
			}
		}
	}
};
