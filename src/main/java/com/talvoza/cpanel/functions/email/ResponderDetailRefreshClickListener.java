/*
 * Reloads the owning detail fragment's data on any click by calling loadDetail.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class ResponderDetailRefreshClickListener implements View.OnClickListener {

	final AutoResponderDetailFragment detailFragment;
	
	ResponderDetailRefreshClickListener(AutoResponderDetailFragment newParent) 
    {
		detailFragment=newParent;
    }	
	
	
	@Override
	public void onClick(View v) {

		detailFragment.loadDetail();

	}

}
