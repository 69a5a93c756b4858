/*
 * Background request that loads the account's domain hosts for the certificate form. onPreExecute
 * shows the fragment's progress dialog, doInBackground sends the first ServiceRequest over HTTPS,
 * and onPostExecute hands the ServiceResponse to showResult on the UI thread. showResult dismisses
 * the dialog, then either rebuilds fragment.domains from the cpanelresult data array and signals
 * spinnerHandler, or shows an "Add Certificate" error dialog.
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
 * Fetch domains from the server.
 */
class CertDomainListTask extends AsyncTask {
	/**
	 * Fragment whose context, progressDialog, domains and spinnerHandler this task reads and
	 * writes.
	 */
	final CertificateCreateFragment	fragment;

	CertDomainListTask( CertificateCreateFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground( Object[] data )
	{
		// The cast needs execute to be called with a ServiceRequest[]; any other array type throws
		// a ClassCastException here.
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
		super.onPreExecute();

		fragment.progressDialog.show();
	}

	/**
	 * Send HTTPS request to fetch the existing domains list.
	 */
	protected ServiceResponse sendRequest( ServiceRequest... data )
	{
		// Only the first request is sent; any further requests in the array are ignored.
		return ServiceClient.sendHttps( fragment.context, data[0] );
	}

	/**
	 * Parse server response and add domains to the spinner.
	 */
	protected void showResult( ServiceResponse response )
	{
		super.onPostExecute( response );

		try {
			fragment.progressDialog.dismiss();
			if( response.isSuccess() ) {
				JSONObject jsonResult = new JSONObject( response.getContent() );
				// Success needs cpanelresult.event.result to equal the string "1"; a missing event
				// or result throws a JSONException, which lands in the catch block.
				if( jsonResult.has( "cpanelresult" ) && jsonResult.getJSONObject( "cpanelresult" ).getJSONObject( "event" ).getString( "result" ).equals( "1" ) ) {
					// A fresh Vector replaces any earlier list, so a repeat fetch does not append
					// to old hosts.
					fragment.domains = new Vector();
					// The data field is read as text and parsed into a JSONArray of host entries.
					JSONArray keys = new JSONArray( jsonResult.getJSONObject( "cpanelresult" ).getString( "data" ) );

					for( int i = 0; i < keys.length(); i++ ) {
						// optString gives an empty string for an entry without host, so such an
						// entry still adds a blank item.
						String host = keys.getJSONObject( i ).optString( "host" );
						fragment.domains.add( host );
					}
					// The spinner is filled through spinnerHandler once domains is complete.
					fragment.spinnerHandler.sendEmptyMessage( 0 );
				} else {
					// Error in requesting/parsing data
					String error = ( jsonResult.has( "error" ) ) ? jsonResult.getString( "error" ) : "Unknown error";
					// The error text replaces the response body so the dialog shows it.
					response.setContent( error );
					CommonUtils.showErrorDialog( fragment.getActivity(), response, "Add Certificate", null, null );
				}
			} else {
				CommonUtils.showErrorDialog( fragment.getActivity(), response, "Add Certificate", null, null );
			}
		} catch( Exception e ) {
			// Parse failures are logged and reported in an error dialog.
			Logger.logError( e.getMessage() + "" );
			// response is checked because the exception may come from response itself being null.
			if( response != null ) {
				response.setContent( "Unknown error" );
				CommonUtils.showErrorDialog( fragment.getActivity(), response, "Add Certificate", null, null );
			}
		}
	}
};
