/*
 * Runs once KeyListTask has filled allHosts and sent message 0. It wraps allHosts in a new
 * SslKeyAdapter, sets it on the list and picks the flipper page: the list and filter when there
 * are hosts, the no-results view when there are none.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ssl.adapter.SslKeyAdapter;

/**
 * Update list data.
 */
class KeyListHandler extends Handler {
	final KeyListFragment	holder;

	KeyListHandler( KeyListFragment holder ) {
		this.holder = holder;
	}

	@Override
	public void handleMessage( Message msg )
	{
		switch( msg.what ) {
			case 0: // Add key list to the adapter.
				// A new adapter is built on each load, so the list reflects the latest allHosts.
				holder.adapter = new SslKeyAdapter( holder.activity, holder.allHosts, null );

				if( holder.adapter != null ) {
					// STATE_CONTENT (child 3) is shown first and replaced below by
					// STATE_NO_RESULTS (child 1) when the adapter is empty.
					holder.flipper.setDisplayedChild( holder.STATE_CONTENT );
					holder.adapter.notifyDataSetChanged();
					holder.keyList.setAdapter( holder.adapter );

					if( holder.adapter.getCount() == 0 ) {
						// The filter row is hidden as well, since there is nothing to filter.
						holder.flipper.setDisplayedChild( holder.STATE_NO_RESULTS );
						( (TextView)holder.rootView.findViewById( R.id.txtErrorNoAccountFound ) ).setVisibility( View.VISIBLE );
						holder.keyList.setVisibility( View.GONE );
						holder.filterHolder.setVisibility( View.GONE );
					} else {
						( (TextView)holder.rootView.findViewById( R.id.txtErrorNoAccountFound ) ).setVisibility( View.GONE );
						holder.keyList.setVisibility( View.VISIBLE );
						holder.filterHolder.setVisibility( View.VISIBLE );
					}
				} else {
					holder.flipper.setDisplayedChild( holder.STATE_ERROR );
					( (TextView)holder.rootView.findViewById( R.id.txtErrorNoAccountFound ) ).setVisibility( View.VISIBLE );
					holder.keyList.setVisibility( View.GONE );
					holder.filterHolder.setVisibility( View.GONE );
				}
				break;
		}
	}
}
