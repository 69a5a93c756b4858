/*
 * Submit button on the detail screen: hands off to saveChanges, which sends the changeapp request
 * with the edited name, boot flag and environment.
 */
package com.talvoza.cpanel.functions.ror;

import android.view.View;

class EditClickListener implements View.OnClickListener
{

	final RoRDetailFragment owner;
	
	EditClickListener(RoRDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) 
	{
                 owner.saveChanges();
               
	}
	
}
