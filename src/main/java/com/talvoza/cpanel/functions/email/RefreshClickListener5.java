package com.talvoza.cpanel.functions.email;

import android.view.View;

class RefreshClickListener5 implements View.OnClickListener{
final MxListingFragment parent;
	
	RefreshClickListener5(MxListingFragment parent){
		this.parent=parent;
	}

	@Override
	public void onClick(View v) {
		// Refresh button reruns the fragment's load of the MX listing.
		parent.load();		
	}

}
