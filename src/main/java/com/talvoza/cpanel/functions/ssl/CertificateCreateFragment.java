/*
 * Shows a form for generating an SSL certificate. onCreateView builds the progress dialog, binds
 * the fields, attaches a CertFormSubmitListener to the submit button and starts loadDomains, which
 * runs a listkeys request through CertDomainListTask. generateCertificate turns the form into a
 * gencrt request that CertGenerateTask runs. The tasks, the submit listener and the two handlers
 * all receive this fragment and work on its shared fields. onCreateView must run before
 * loadDomains or generateCertificate, because it creates the dialog and the field references they
 * use.
 */
package com.talvoza.cpanel.functions.ssl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class CertificateCreateFragment extends Fragment {
    /**
     * Used only as the screen name for tracking in onStart; the visible title comes from a string
     * resource.
     */
    final String title;
    Context context;
    ProgressDialog progressDialog;
    EditText cityField;
    EditText stateField;
    EditText emailField;
    EditText companyField;
    EditText divisionField;
    Spinner hostSpinner;
    Spinner countrySpinner;
    View rootView;
    String resultMessage;
    /**
     * Replaced by an empty vector at the start of each domain load.
     */
    Vector domains;
    /**
     * When set, onDetach reloads the certificate list once and then clears the flag.
     */
    boolean refreshPending = false;
    /**
     * Both handlers are built during construction and hold this fragment.
     */
    Handler successHandler = new CertSuccessHandler( this );
    Handler spinnerHandler = new DomainSpinnerHandler( this );
    boolean loadingDomains = false;

    public CertificateCreateFragment() {
        title = "Add Certificate";
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        this.rootView = inflater.inflate( R.layout.fragment_ssl_crts_create, container, false );
        this.context = getActivity();
        CommonUtils.setLayoutTitle( this.rootView, this.getString( R.string.create_certificate ) );
        this.progressDialog = new ProgressDialog( this.context );
        this.progressDialog.setMessage( this.getString( R.string.loading_ ) );
        this.progressDialog.setCanceledOnTouchOutside( false );
        this.setHasOptionsMenu( true );
        this.cityField = ( EditText ) rootView.findViewById( R.id.edSSLCSRCreateCity );
        this.stateField = ( EditText ) rootView.findViewById( R.id.edSSLCSRCreateState );
        this.companyField = ( EditText ) rootView.findViewById( R.id.edSSLCSRCreateCompany );
        this.divisionField = ( EditText ) rootView.findViewById( R.id.edSSLCSRCreateCompanyDivision );
        this.hostSpinner = ( Spinner ) this.rootView.findViewById( R.id.spnSSLCSRCreateHost );
        this.countrySpinner = ( Spinner ) rootView.findViewById( R.id.spnSSLCSRCreateCountry );
        this.emailField = ( EditText ) rootView.findViewById( R.id.edSSLCSRCreateEmail );

        ( ( ImageView ) this.rootView.findViewById( R.id.imgFooterList ) ).setVisibility( View.VISIBLE );
        CommonUtils.setFooterClickListener( this.rootView, this.getFragmentManager() );

        ( ( Button ) rootView.findViewById( R.id.btnSubmit ) ).setOnClickListener( new CertFormSubmitListener( this ) );
        // Domains are requested on every view creation, including when the fragment's view is
        // rebuilt.
        this.loadDomains();

        return this.rootView;
    }

    public void requestFocusOn( View view ) {
        view.requestFocus();
    }

    void generateCertificate() {
        // Only the dialog's message is changed here; this method does not show it.
        this.progressDialog.setMessage( this.getActivity().getString( R.string.generating_crts_please_wait_ ) );

        ServiceRequest request = new ServiceRequest();
        request.setRequestId( 1 );
        request.setRawResponse( false );

        try {
            // When the spinner has no selection, String.valueOf turns the null into the text
            // "null".
            String host = String.valueOf( hostSpinner.getSelectedItem() );
            String email = this.emailField.getText().toString();
            // The free-text fields are URL-encoded as UTF-8 so spaces or ampersands cannot break
            // the query; "New York" becomes "New+York".
            email = URLEncoder.encode( email, "UTF-8" );
            // The country code is picked by spinner position from the location_code array. That
            // array and the spinner's entries must have the same order and length; otherwise the
            // code is wrong or the index throws.
            String country = this.getResources().getStringArray( R.array.location_code ) [ this.countrySpinner.getSelectedItemPosition() ];
            String city = cityField.getText().toString();
            city = URLEncoder.encode( city, "UTF-8" );
            String company = companyField.getText().toString();
            company = URLEncoder.encode( company, "UTF-8" );
            String division = divisionField.getText().toString();
            division = URLEncoder.encode( division, "UTF-8" );
            String state = stateField.getText().toString();
            state = URLEncoder.encode( state, "UTF-8" );

            request.setPath( "cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=gencrt&cpanel_jsonapi_version=2&host=" + host + 
                "&email=" + email + "&country=" + country + "&city=" + city + "&company=" + company + 
                "&companydivision=" + division + "&state=" + state );
        } catch( UnsupportedEncodingException e ) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            Logger.logError( "" + e.getMessage() );
        }

        request.setMethod( "POST" );
        request.setBaseUrl( "https://#DOMAIN#:#PORT#/json-api/cpanel?" );
        request.setSecure( true );
        // Credentials are read from AppConfig's static fields at the moment of the call.
        request.setUsername( AppConfig.username );
        request.setPassword( AppConfig.password );
        (new CertGenerateTask( this )).execute( new ServiceRequest[] { request } );
    }

    void clearForm() {
        this.emailField.setText( "" );
        this.cityField.setText( "" );
        this.companyField.setText( "" );
        this.divisionField.setText( "" );
        this.stateField.setText( "" );
        // Both spinners go back to their first entry, and focus returns to the host spinner.
        this.hostSpinner.setSelection( 0 );
        this.countrySpinner.setSelection( 0 );
        this.requestFocusOn( this.hostSpinner );
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reloads the certificate list this form was opened from, when it is the screen shown again.
        if( this.refreshPending ) {
            // findFragmentById returns whatever now fills content_frame; the instanceof test skips
            // the reload when that is null or another fragment.
            Fragment list = this.getFragmentManager().findFragmentById( R.id.content_frame );
            if( list instanceof CertificateListFragment ) ( ( CertificateListFragment ) list ).loadAccounts();
            this.refreshPending = false;
        }
    }

    public void loadDomains() {
        // Each call resets the flag, the message and the domain vector before a new listkeys
        // request goes out.
        this.loadingDomains = false;
        this.resultMessage = "";
        this.domains = new Vector();
        // Unlike the setup in onCreateView, this lets back cancel the dialog while domains load;
        // touches outside still do not close it.
        this.progressDialog.setCancelable( true );
        this.progressDialog.setMessage( this.getActivity().getString( R.string.loading_domains_please_wait_ ) );
        this.progressDialog.show();

        ServiceRequest request = new ServiceRequest();
        request.setRequestId( 1 );
        request.setRawResponse( false );
        request.setPath( "cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=listkeys&cpanel_jsonapi_version=2" );
        request.setMethod( "POST" );
        request.setBaseUrl( "https://#DOMAIN#:#PORT#/json-api/cpanel?" );
        request.setSecure( true );
        request.setUsername( AppConfig.username );
        request.setPassword( AppConfig.password );
        (new CertDomainListTask( this )).execute( new ServiceRequest[] { request } );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the screen under the fixed title each time the fragment starts.
        CommonUtils.trackScreen( this.getActivity(), this.title );
    }
}
