/*
 * Runs the CSR generation request off the main thread and parses the reply under cpanelresult.
 * Success means event.result is "1" with no error key; anything else shows an error dialog titled
 * "Add SSL CSR". The progress dialog shown in onPreExecute is dismissed on every path, including
 * exceptions. The owner must have its context and progressDialog set before execute.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends a CSR generation request and reports the outcome through owner.resultMessage and
 * owner.successHandler.
 */
class CsrGenerateTask extends AsyncTask {
    final CreateCsrFragment owner;

    CsrGenerateTask( CreateCsrFragment owner ) {
        super();
        this.owner = owner;
    }

    protected Object doInBackground( Object... params ) {
        // The cast holds only when execute is given a ServiceRequest[] as its argument.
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
            if( response.isSuccess() ) {
                JSONObject json = new JSONObject( response.getContent() );

                if( json.getJSONObject( "cpanelresult" ).getJSONObject( "event" ).getString( "result" ).equals( "1" ) ) {
                    // A result of "1" that also has an error key still counts as a failure.
                    if( json.getJSONObject( "cpanelresult" ).has( "error" ) ) {
                        String message = json.getJSONObject( "cpanelresult" ).getString( "error" );
                        // resultMessage holds the message text: the error here, or the success
                        // string below.
                        this.owner.resultMessage = message;
                        response.setContent( this.owner.resultMessage );
                        // The response is rewritten with the error text and status 3000 before the
                        // dialog receives it.
                        response.setStatusCode( 3000 );
                        CommonUtils.showErrorDialog( this.owner.getActivity(), response, "Add SSL CSR", null, null );
                    } else {
                        this.owner.resultMessage = this.owner.getActivity().getString( R.string.csr_generated_successfully );
                        // The empty message 0 is sent after resultMessage is set, so the handler
                        // can read the success text.
                        this.owner.successHandler.sendEmptyMessage( 0 );
                    }
                } else {
                    // When the result is not "1", the dialog shows the server's error text.
                    this.owner.resultMessage = json.getJSONObject( "cpanelresult" ).optString( "error", response.getContent() );
                    // If cpanelresult has no error key, optString falls back to the whole response
                    // body as the message.
                    response.setContent( this.owner.resultMessage );
                    response.setStatusCode( 3000 );
                    CommonUtils.showErrorDialog( this.owner.getActivity(), response, "Add SSL CSR", null, null );
                }
            } else
                CommonUtils.showErrorDialog( this.owner.getActivity(), response, "Add SSL CSR", null, null );

            // Runs after whichever branch above, so the dialog closes whether the request worked
            // or not.
            this.owner.progressDialog.dismiss();
        } catch( Exception e ) {
            // A reply without cpanelresult or event ends here, and the dialog shows the response
            // unchanged.
            Logger.logError( "" + e.getMessage() );
            this.owner.progressDialog.dismiss();
            CommonUtils.showErrorDialog( this.owner.getActivity(), response, "Add SSL CSR", null, null );
        }
    }
}
