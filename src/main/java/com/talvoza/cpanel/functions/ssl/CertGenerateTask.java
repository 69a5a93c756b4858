package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

/**
 * Generate CRT file.
 */
class CertGenerateTask extends AsyncTask {
	final CertificateCreateFragment	fragment;

	CertGenerateTask( CertificateCreateFragment fragment ) {
		this.fragment = fragment;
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

		// Shown before the request is sent.
		fragment.progressDialog.show();
	}

	/**
	 * Start the CRT generation via issuing HTTPS call.
	 */
	protected ServiceResponse sendRequest( ServiceRequest... data )
	{
		return ServiceClient.sendHttps( fragment.context, data[0] );
	}

	/**
	 * Parse server response and show the result.
	 */
	protected void showResult( ServiceResponse response )
	{
		super.onPostExecute( response );

		try {
			if( response.isSuccess() ) {
				JSONObject data = new JSONObject( response.getContent() );
				if( data.getJSONObject( "cpanelresult" ).getJSONObject( "event" ).getString( "result" ).equals( "1" ) ) {
					// A result of "1" can still carry an error. Its text is kept in resultMessage
					// and shown.
					if( data.getJSONObject( "cpanelresult" ).has( "error" ) ) {
						fragment.resultMessage = data.getJSONObject( "cpanelresult" ).getString( "error" );
						response.setContent( fragment.resultMessage );
						// 3000 is the status code this package sets for API-level errors.
						response.setStatusCode( 3000 );
						CommonUtils.showErrorDialog( fragment.getActivity(), response, "Add Certificate", null, null );
					} else {
						// On success, resultMessage holds the success message, and successHandler
						// then gets message 0.
						fragment.resultMessage = fragment.getActivity().getString( R.string.crts_generated_successfully );
						fragment.successHandler.sendEmptyMessage( 0 );
					}
				} else {
					// When the result is not "1", the dialog shows the server's error text.
					response.setContent( data.getJSONObject( "cpanelresult" ).optString( "error", response.getContent() ) );
					response.setStatusCode( 3000 );
					CommonUtils.showErrorDialog( fragment.getActivity(), response, "Add Certificate", null, null );
				}
			} else {
				CommonUtils.showErrorDialog( fragment.getActivity(), response, "Add Certificate", null, null );
			}

			fragment.progressDialog.dismiss();
		} catch( Exception e ) {
			// Parse failures are logged and reported to the user.
			Logger.logError( e.getMessage() + "" );
			fragment.progressDialog.dismiss();
			response.setContent( e.getMessage() + "" );
			response.setStatusCode( 3000 );
			CommonUtils.showErrorDialog( fragment.getActivity(), response, "Add Certificate", null, null );
		}
	}
};
