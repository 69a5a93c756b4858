/*
 * Filters the key list as the user types. After each change it copies every host in allHosts that
 * contains the typed text into filteredHosts, gives that list to the adapter and switches between
 * the list and the no-results message. KeyListFragment adds it in onResume and removes it in
 * onPause.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class KeyFilterWatcher implements TextWatcher {
	final KeyListFragment	holder;

	KeyFilterWatcher( KeyListFragment holder ) {
		this.holder = holder;
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count )
	{

	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after )
	{

	}

	@Override
	public void afterTextChanged( Editable s )
	{
		if( holder.allHosts != null && holder.allHosts != null ) {
			holder.filteredHosts.clear();
			for( int i = 0; i < holder.allHosts.size(); i++ ) {
				// The match is a case-sensitive substring test, so empty text matches every host.
				if( ( (String)holder.allHosts.get( i ) ).contains( s.toString() ) ) {
					holder.filteredHosts.add( holder.allHosts.get( i ) );
				}
			}
			// filteredHosts is cleared and refilled in place, so the adapter keeps the same Vector
			// across changes.
			holder.filteredHosts.trimToSize();

			holder.adapter.setKeys( holder.filteredHosts );

			holder.adapter.notifyDataSetChanged();
			// With zero matches the list is hidden and the no-results text shown; otherwise the
			// reverse.
			if( holder.adapter.getCount() == 0 ) {
				( (TextView)holder.rootView.findViewById( R.id.txtErrorNoAccountFound ) ).setVisibility( View.VISIBLE );
				holder.keyList.setVisibility( View.GONE );
			} else {
				( (TextView)holder.rootView.findViewById( R.id.txtErrorNoAccountFound ) ).setVisibility( View.GONE );
				holder.keyList.setVisibility( View.VISIBLE );

			}
		}
	}
}
