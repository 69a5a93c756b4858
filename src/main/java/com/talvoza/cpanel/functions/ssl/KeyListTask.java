/*
 * Background request that loads the names of the keys on the server for KeyListFragment.
 * doInBackground sends the first request over HTTPS. showResult, on the UI thread, handles request
 * id 1: it either rebuilds allHosts from the cpanelresult data array and signals listHandler, or
 * shows an "SSL Key Listing" error dialog and flips to the error page. It then dismisses the
 * progress dialog.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

/**
 * Fetch all the existing keys from the server.
 */
class KeyListTask extends AsyncTask {
	final KeyListFragment	holder;

	KeyListTask( KeyListFragment holder ) {
		this.holder = holder;
	}

	@Override
	protected Object doInBackground( Object[] data )
	{
		return sendRequest( (ServiceRequest[])data );
	}

	@Override
	protected void onPostExecute( Object objResult )
	{
		showResult( (ServiceResponse)objResult );
	}

	@Override
	protected void onPreExecute()
	{
		// Unlike the other tasks, no progress dialog is shown here, because loadKeys has already
		// flipped to the loading page.
		super.onPreExecute();

	}

	protected ServiceResponse sendRequest( ServiceRequest... data )
	{
		return ServiceClient.sendHttps( holder.activity, data[0] );
	}

	protected void showResult( ServiceResponse response )
	{
		super.onPostExecute( response );

		switch( response.getRequestId() ) {
			case 1: // Fetch the existing keys from the server.
				try {
					if( response.isSuccess() ) {
						JSONObject jsonResult = new JSONObject( response.getContent() );
						// Success needs cpanelresult.event.result to equal "1"; a missing event or
						// result throws and is handled in the catch block.
						if( jsonResult.has( "cpanelresult" ) && jsonResult.getJSONObject( "cpanelresult" ).getJSONObject( "event" ).getString( "result" ).equals( "1" ) ) {
							// Replacing allHosts keeps a reload from appending to the previous
							// list.
							holder.allHosts = new Vector();
							JSONArray keys = new JSONArray( jsonResult.getJSONObject( "cpanelresult" ).getString( "data" ) );

							for( int i = 0; i < keys.length(); i++ ) {
								// An entry without host adds an empty string, because optString
								// defaults to "".
								String host = keys.getJSONObject( i ).optString( "host" );
								holder.allHosts.add( host );
							}
							// listHandler builds the adapter from allHosts and picks the content
							// or empty page.
							holder.listHandler.sendEmptyMessage( 0 );
						} else {
							// Error in requesting/parsing data
							String error = ( jsonResult.has( "error" ) ) ? jsonResult.getString( "error" ) : "Unknown error";
							response.setContent( error );
							CommonUtils.showErrorDialog( holder.getActivity(), response, "SSL Key Listing", null, null );

							// STATE_ERROR is flipper child 2.
							holder.flipper.setDisplayedChild( holder.STATE_ERROR );
						}
					} else {
						CommonUtils.showErrorDialog( holder.getActivity(), response, "SSL Key Listing", null, null );

						holder.flipper.setDisplayedChild( holder.STATE_ERROR );
					}
				} catch( Exception e ) {
					// Parse failures are logged, reported in the error dialog and show the error page.
					Logger.logError( e.getMessage() + "" );
					// The exception message goes only to the log; the dialog shows a generic text.
					response.setContent( "Unknown error" );
					CommonUtils.showErrorDialog( holder.getActivity(), response, "SSL Key Listing", null, null );
					holder.flipper.setDisplayedChild( holder.STATE_ERROR );
				}
				break;
		}

		// Reached after the switch for every request id, so the dialog is dismissed even when id 1
		// is not matched.
		this.holder.progressDialog.dismiss();
	}
};
