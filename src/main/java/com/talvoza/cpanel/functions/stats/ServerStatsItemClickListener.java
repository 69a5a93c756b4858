/*
 * Row click listener for the server stats list; onItemClick is empty, so tapping a row does
 * nothing.
 */
package com.talvoza.cpanel.functions.stats;

import android.view.View;
import android.widget.AdapterView;

class ServerStatsItemClickListener implements AdapterView.OnItemClickListener {
	final ServerStatsFragment owner;
	
	ServerStatsItemClickListener(ServerStatsFragment outer){
		owner = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
