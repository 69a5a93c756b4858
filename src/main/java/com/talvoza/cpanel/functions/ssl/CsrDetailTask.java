/*
 * Runs the showcsr request off the main thread. Back on the main thread, it writes the CSR text
 * into the owner's txtSSLCSRInfoKey view or shows an error dialog titled "CSR Detail". The owner's
 * progress dialog is shown before the request and dismissed after handling. The owner's context
 * and rootView must already be set by onCreateView.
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

class CsrDetailTask extends AsyncTask {
    final CsrDetailFragment owner;
    
    CsrDetailTask( CsrDetailFragment owner ) {
        super();
        this.owner = owner;
    }

    protected Object doInBackground( Object... params ) {
        // The cast holds because loadCsr passes a ServiceRequest[] directly as the varargs array.
        return this.request( (ServiceRequest[]) params );
    }

    protected void onPostExecute( Object object ) {
        this.handleResult( (ServiceResponse) object );
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.owner.progressDialog.show();
    }

    protected ServiceResponse request( ServiceRequest ... requestObjects ) {
        // Only the first request is sent.
        return ServiceClient.sendHttps( this.owner.context, requestObjects[0] );
    }
    
    protected void handleResult( ServiceResponse response ) {
        super.onPostExecute( response );

        // Only request id 1 is handled; any other id goes straight to the final dismiss.
        switch( response.getRequestId() ) {
            case 1:
                try {
                    this.owner.progressDialog.dismiss();
                    if( response.isSuccess() ) {
                        JSONObject json = new JSONObject( response.getContent() );

                        // The reply is read from a top-level event object; a reply such as
                        // {"event":{"result":"1"},"data":{"result":"..."}} puts data.result on
                        // screen.
                        if( json.getJSONObject( "event" ).getString( "result" ).equals( "1" ) ) {
                            // A result of "1" that also carries an error key is still shown as a
                            // failure.
                            if( json.has( "error" ) ) {
                                response.setContent( json.optString( "error" ) );
                                response.setStatusCode( 3000 );
                                response.setStatusMessage( json.optString( "error" ) );
                                CommonUtils.showErrorDialog( this.owner.getActivity(), response, "CSR Detail", null, null );
                            } else {
                                TextView csrTextView = ( TextView ) owner.rootView.findViewById( R.id.txtSSLCSRInfoKey );
                                // optString yields an empty string when data.result is missing,
                                // which clears the view.
                                String csr = json.getJSONObject( "data" ).optString( "result" );
                                csrTextView.setText( csr );
                            }
                        } else
                            CommonUtils.showErrorDialog( this.owner.getActivity(), response, "CSR Detail", null, null );
                    } else
                        CommonUtils.showErrorDialog( this.owner.getActivity(), response, "CSR Detail", null, null );
                } catch( Exception e ) {
                    // Malformed JSON or a missing event or data object ends here.
                    Logger.logError( "" + e.getMessage() );
                    CommonUtils.showErrorDialog( this.owner.getActivity(), response, "CSR Detail", null, null );
                }
                break;
        }
        this.owner.progressDialog.dismiss();
    }
}
