/*
 * Refresh icon listener; each click reruns loadStats, which clears the filter and reloads.
 */
package com.talvoza.cpanel.functions.stats;

import android.view.View;

class ServerStatsRefreshClickListener implements View.OnClickListener{

	final ServerStatsFragment owner;
	
	ServerStatsRefreshClickListener(ServerStatsFragment outer){
		owner = outer;
	}
	
	@Override
	public void onClick(View v) {
		owner.loadStats();
	}

}
