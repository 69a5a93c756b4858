/*
 * Opens the detail screen for a tapped row. The chosen subdomain is passed as a serialized "item"
 * argument, which SubDomainDetailFragment reads in onCreateView.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

/**
 * Dispatches request to open subdomain detail view.
 */
class SubDomainItemClickListener implements AdapterView.OnItemClickListener {

	final SubDomainListFragment fragment;


	SubDomainItemClickListener(SubDomainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Bundle args = new Bundle();

		// A non-empty filtered list means the rows show filtered entries, so arg2 indexes that
		// list. Otherwise it indexes the full list.
		if (fragment.filteredList.getSubDomains() != null && fragment.filteredList.getSubDomains().size() > 0) {
			args.putSerializable("item", (Serializable) fragment.filteredList.getSubDomains().get(arg2));
		} else

		{
			args.putSerializable("item", (Serializable) fragment.subDomainList.getSubDomains().get(arg2));
		}
		Fragment subDomainDetailFragment = new SubDomainDetailFragment();
		subDomainDetailFragment.setArguments(args);
		// add keeps the list fragment underneath instead of replacing it. The back stack entry
		// lets popBackStack return to the list.
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		// The new view enters from the right and the current one exits left. Pop-enter is 0, so it
		// has no animation, and pop-exit slides right.
		transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
		// Show the detail fragment in the content frame
		// and add the transaction to the back stack
		transaction.add(R.id.content_frame, subDomainDetailFragment).addToBackStack(SubDomainDetailFragment.class.getCanonicalName());
		transaction.commit();

	}
}
