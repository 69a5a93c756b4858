/*
 * Runs a host-list request off the main thread for a CreateCsrFragment. When the reply's
 * cpanelresult.event.result is "1", it rebuilds owner.domains from the host field of each entry in
 * cpanelresult.data. Any other reply shows an error dialog titled "Add SSL CSR". The progress
 * dialog shown in onPreExecute is closed before the reply is examined.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the host list for the owner, fills owner.domains, then signals owner.spinnerHandler.
 */
class DomainListTask extends AsyncTask {
    final CreateCsrFragment owner;

    DomainListTask( CreateCsrFragment owner ) {
        super();
        this.owner = owner;
    }

    protected Object doInBackground( Object... params ) {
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
        return ServiceClient.sendHttps( this.owner.context, requestObjects[0] );
    }

    protected void handleResult( ServiceResponse response ) {
        super.onPostExecute( response );

        try {
            // The progress dialog is closed before parsing, so it is gone on every outcome,
            // including exceptions.
            this.owner.progressDialog.dismiss();

            if( response.isSuccess() ) {
                JSONObject json = new JSONObject( response.getContent() );

                // Success requires cpanelresult.event.result to equal "1". If cpanelresult has no
                // event object, getJSONObject throws, and the error is logged and shown.
                if( ! json.has( "cpanelresult" ) || ! json.getJSONObject( "cpanelresult" ).getJSONObject( "event" ).getString( "result" ).equals( "1" ) ) {
                    String error = "Unknown error";

                    // The error text is taken from the top level, not from cpanelresult. A reply
                    // like {"error":"Access denied"} shows "Access denied", and a reply without
                    // that key shows "Unknown error".
                    if( json.has( "error" ) )
                        error = json.getString( "error" );

                    response.setContent( error );
                    CommonUtils.showErrorDialog( this.owner.getActivity(), response, "Add SSL CSR", null, null );
                } else {
                    // owner.domains is replaced only on success, so a failed load keeps the
                    // previous vector.
                    this.owner.domains = new Vector();
                    JSONArray subJson = new JSONArray( json.getJSONObject( "cpanelresult" ).getString( "data" ) );

                    for( int i = 0; i < subJson.length(); i++ ) {
                        // optString gives an empty string for an entry without host, and that
                        // empty string is still added.
                        String host = subJson.getJSONObject( i ).optString( "host" );
                        this.owner.domains.add( host );
                    }
                    // The signal goes out after the vector is complete, so the handler sees every
                    // host.
                    this.owner.spinnerHandler.sendEmptyMessage( 0 );
                }
            } else
                CommonUtils.showErrorDialog( this.owner.getActivity(), response, "Add SSL CSR", null, null );
        } catch( Exception e ) {
            Logger.logError( "" + e.getMessage() );
            // A null response makes isSuccess throw and lands here; the guard then skips the
            // dialog.
            if( response != null ) {
                response.setContent( "Unknown error" );
                CommonUtils.showErrorDialog( this.owner.getActivity(), response, "Add SSL CSR", null, null );
            }
        }
    }
}
