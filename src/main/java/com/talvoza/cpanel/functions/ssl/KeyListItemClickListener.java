/*
 * Opens KeyDetailFragment for the tapped key, passing its host in a "host" argument and adding the
 * screen over the content frame with a back stack entry.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

class KeyListItemClickListener implements AdapterView.OnItemClickListener {
	final KeyListFragment	holder;

	KeyListItemClickListener( KeyListFragment holder ) {
		this.holder = holder;
	}

	@Override
	public void onItemClick( AdapterView<?> adapterView, View view, int selectedIndex, long row )
	{
		// pass host data to the detail screen
		Bundle b = new Bundle();

		// The index comes from filteredHosts when it has items, else from allHosts; for example,
		// if the filter text matches only hosts b and c, tapping row 1 picks c. loadKeys resets
		// filteredHosts to empty, so before any typing allHosts is used.
		if( holder.filteredHosts != null && holder.filteredHosts.size() > 0 ) {
			b.putString( "host", (String)holder.filteredHosts.get( selectedIndex ) );
		} else {
			b.putString( "host", (String)holder.allHosts.get( selectedIndex ) );
		}

		Fragment keyDetailFragment = new KeyDetailFragment();
		keyDetailFragment.setArguments( b );

		android.support.v4.app.FragmentTransaction transaction = holder.getFragmentManager().beginTransaction();
		transaction.setCustomAnimations( R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right );
		transaction.add( R.id.content_frame, keyDetailFragment ).addToBackStack( KeyDetailFragment.class.getCanonicalName() );

		// Commit the transaction
		transaction.commit();
	}
}
