package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class ListingBackClickListener implements View.OnClickListener {
	final FileManagerFragment2 fragment;
	
	ListingBackClickListener(FileManagerFragment2 fragment) {
	 this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.handleBackPressed();
		fragment.getFragmentManager().popBackStack();
	}
}
