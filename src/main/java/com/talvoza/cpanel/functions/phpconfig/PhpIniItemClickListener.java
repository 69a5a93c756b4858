/*
 * Opens the detail screen for a tapped php.ini section. It picks the list the tap position refers
 * to: filtered first, then compact, then full, treating a null or empty list as absent. It wraps
 * that PhpiniItem in a Bundle under "item" and adds a new PhpIniInfoFragment over the content
 * frame on the back stack.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class PhpIniItemClickListener implements AdapterView.OnItemClickListener {
	final PhpIniListingFragment listing;

	PhpIniItemClickListener(final PhpIniListingFragment list) {
		listing = list;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The chosen list must be the one the adapter is showing, or the position picks the wrong
		// item; toggleView empties the filtered list so taps fall through to the compact or full
		// list.
		Bundle bundle = new Bundle();
		// prefer the filtered list, then the compact list, then the full list
		if (listing.filteredList == null
				|| listing.filteredList.getItems() == null
				|| listing.filteredList.getItems().size() <= 0) {
			if (listing.compactList == null
					|| listing.compactList.getItems() == null
					|| listing.compactList.getItems().size() <= 0) {
				bundle.putSerializable("item", (Serializable) listing.phpIniList.getItems()
						.get(position));
			}else {
				bundle.putSerializable("item", (Serializable) listing.compactList.getItems().get(position));
			}
		} else {
			bundle.putSerializable("item", (Serializable) listing.filteredList.getItems().get(position));
			
		}
		Fragment fragment = new PhpIniInfoFragment();
		fragment.setArguments(bundle);
		FragmentTransaction transaction = listing.getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0,
				R.animator.exit_to_right);
		// Using add rather than replace keeps the listing underneath; Back pops the detail screen
		// with the exit_to_right animation.
		transaction.add(R.id.content_frame, fragment).addToBackStack(
				PhpIniInfoFragment.class.getCanonicalName());
		transaction.commit();
	}
}
