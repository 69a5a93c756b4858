/*
 * On a tap of the back icon, drops the current directory from the fragment's stacks, then pops the
 * fragment back stack.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class ListingBackClickListener implements View.OnClickListener {
	final FileManagerListingFragment fragment;
	
	ListingBackClickListener(FileManagerListingFragment fragment) {
	 this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.handleBackPressed();
		fragment.getFragmentManager().popBackStack();
	}
}
