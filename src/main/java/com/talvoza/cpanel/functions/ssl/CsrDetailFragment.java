/*
 * Displays the certificate signing request for one host, taken from the fragment arguments under
 * "host". onCreateView shows the host name, wires the refresh icon to a CsrDetailRefreshListener
 * and calls loadCsr, which sends a showcsr request. CsrDetailTask shows the progress dialog, then
 * writes the returned CSR into the layout or shows an error.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceRequest;

public class CsrDetailFragment extends Fragment {
    final String title;
    Context context;
    ProgressDialog progressDialog;
    String host;
    View rootView;

    public CsrDetailFragment() {
        this.title = "CSR Detail";
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        this.rootView = inflater.inflate( R.layout.fragment_ssl_csr_info, container, false );
        this.context = this.getActivity();
        // A null getArguments() throws here; a missing "host" key leaves host null, so the request
        // carries arg-0=null.
        this.host = this.getArguments().getString( "host" );
        CommonUtils.setLayoutTitle( this.rootView, this.title );
        ( ( TextView ) rootView.findViewById( R.id.txtSSLCSRInfoDomain ) ).setText( this.host );
        this.setHasOptionsMenu( true );
        this.progressDialog = new ProgressDialog( this.context );
        this.progressDialog.setMessage( this.getString( R.string.loading_ ) );
        this.progressDialog.setCanceledOnTouchOutside( false );
        this.rootView.findViewById( R.id.imgFooterList ).setVisibility( View.VISIBLE );
        CommonUtils.setFooterClickListener( this.rootView, this.getFragmentManager() );
        this.rootView.findViewById( R.id.imgRefresh ).setVisibility( View.VISIBLE );
        this.rootView.findViewById( R.id.imgRefresh ).setOnClickListener( new CsrDetailRefreshListener( this ) );
        // Each view creation fetches the CSR again.
        this.loadCsr();
        return this.rootView;
    }

    public void loadCsr() {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId( 1 );
        request.setRawResponse( false );
        // This call uses API version 1 and passes the host as the positional argument arg-0;
        // CsrDetailTask reads the reply without a cpanelresult wrapper.
        request.setPath( "cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=showcsr&cpanel_jsonapi_apiversion=1&arg-0=" + this.host );
        request.setMethod( "POST" );
        request.setBaseUrl( "https://#DOMAIN#:#PORT#/json-api/cpanel?" );
        request.setSecure( true );
        request.setUsername( AppConfig.username );
        request.setPassword( AppConfig.password );
        (new CsrDetailTask(this)).execute( new ServiceRequest[] { request } );
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        // Removes every item already in the menu, so this screen shows no options.
        menu.clear();

        super.onCreateOptionsMenu( menu, inflater );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the screen under the fixed title each time the fragment starts.
        CommonUtils.trackScreen( this.getActivity(), this.title );
    }
}
