package com.talvoza.cpanel.functions.email;

import android.view.View;

class DomainRefreshListener implements View.OnClickListener {

	final DomainListFragment fragment;
	
	DomainRefreshListener(DomainListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// Clears the filter and refetches the domain list.
		fragment.loadDomains();

	}
}
