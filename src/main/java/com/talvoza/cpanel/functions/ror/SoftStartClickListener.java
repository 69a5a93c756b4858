/*
 * Soft-restart button on the detail screen: passes the clicked view to onActionClicked, which
 * picks the softrestartapp call from its id.
 */
package com.talvoza.cpanel.functions.ror;

import android.view.View;

class SoftStartClickListener implements View.OnClickListener
{

	final RoRDetailFragment owner;
	

	SoftStartClickListener(RoRDetailFragment owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public void onClick(View v) {
		owner.onActionClicked(v);
		
	}
	
	
}
