/*
 * Background request that loads one key's text for KeyDetailFragment. onPreExecute shows the
 * holder's progress dialog and doInBackground sends the first request over HTTPS. showResult, on
 * the UI thread, parses the response for request id 1 and either writes data.result into the key
 * text view or shows an "SSL Key Detail" error dialog.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Fetch key details from the server.
 */
class KeyDetailTask extends AsyncTask {
	// Current instance holder
	final KeyDetailFragment	holder;

	KeyDetailTask( KeyDetailFragment holder ) {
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
		super.onPreExecute();

		holder.progressDialog.show();
	}

	/**
	 * Send HTTPS request to fetch the key details.
	 */
	protected ServiceResponse sendRequest( ServiceRequest... data )
	{
		// Only the first request in the array is sent.
		return ServiceClient.sendHttps( holder.activity, data[0] );
	}

	/**
	 * Parse server response and show the key details.
	 */
	protected void showResult( ServiceResponse response )
	{
		super.onPostExecute( response );

		// Only request id 1 is parsed; a response with another id just has the progress dialog
		// dismissed.
		switch( response.getRequestId() ) {
			case 1: // Fetch key details from the server.
				try {
					holder.progressDialog.dismiss();
					if( response.isSuccess() ) {
						JSONObject jsonResult = new JSONObject( response.getContent() );
						// Here event is read at the top level of the response, not under
						// cpanelresult.
						if( jsonResult.getJSONObject( "event" ).getString( "result" ).equals( "1" ) ) {
							// A result of "1" can still carry an error, whose text becomes both
							// the content and the status message, with code 3000.
							if( jsonResult.has( "error" ) ) {
								response.setContent( jsonResult.optString( "error" ) );
								response.setStatusCode( 3000 );
								response.setStatusMessage( jsonResult.optString( "error" ) );
								CommonUtils.showErrorDialog( holder.getActivity(), response, "SSL Key Detail", null, null );
							} else {
								( (TextView)holder.rootView.findViewById( R.id.txtSSLKeyInfoKey ) ).setText( jsonResult.getJSONObject( "data" ).optString( "result" ) );
							}
						} else {
							CommonUtils.showErrorDialog( holder.getActivity(), response, "SSL Key Detail", null, null );
						}
					} else {
						CommonUtils.showErrorDialog( holder.getActivity(), response, "SSL Key Detail", null, null );
					}
				} catch( Exception e ) {
					// Parse failures are logged and reported in the error dialog.
					Logger.logError( e.getMessage() + "" );
					// The dialog gets the response as received, because its content is not
					// replaced in this branch.
					CommonUtils.showErrorDialog( holder.getActivity(), response, "SSL Key Detail", null, null );
				}
				break;
		}
		// Dismissing again after the switch also covers ids other than 1; in case 1 the dialog was
		// already dismissed before any error dialog appears.
		this.holder.progressDialog.dismiss();
	}
};
