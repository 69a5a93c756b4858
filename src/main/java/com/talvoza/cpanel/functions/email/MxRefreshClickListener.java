/*
 * Calls load on the MX listing fragment each time the refresh control is clicked.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class MxRefreshClickListener implements View.OnClickListener{
final MxListingFragment parent;
	
	MxRefreshClickListener(MxListingFragment parent){
		this.parent=parent;
	}

	@Override
	public void onClick(View v) {
		parent.load();		
	}

}
