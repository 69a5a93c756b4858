/*
 * Opens NotificationListFragment in the activity's content frame, passing AppConfig.ipAddress
 * under the "ip" argument key after logging it.
 */
package com.talvoza.cpanel.functions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.activity.NotificationListFragment;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.Logger;

class ShowIpClickListener implements View.OnClickListener {

	final HomeScreenActivity activity;
	ShowIpClickListener(HomeScreenActivity _activity){
		this.activity =_activity;
	}
	
	@Override
	public void onClick(View v) {
		
		Bundle bundle = new Bundle();
		Logger.logError("ip==============="+AppConfig.ipAddress);
		bundle.putString("ip", AppConfig.ipAddress);
		Fragment frag = new NotificationListFragment();
		frag.setArguments(bundle);
		// replace swaps out the current fragment and no back-stack entry is added, so Back does
		// not return to it.
		activity.getSupportFragmentManager().beginTransaction()
		.replace(R.id.content_frame, frag).commit();
	}

}
