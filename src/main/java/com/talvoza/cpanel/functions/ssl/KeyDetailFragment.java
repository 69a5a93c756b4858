/*
 * Detail screen for one SSL key. onCreateView reads the host argument, shows it, sets up the
 * footer, refresh icon and progress dialog, then calls loadKeyDetail. loadKeyDetail builds a
 * showkey request for that host and runs KeyDetailTask, which fills in the key text; the refresh
 * icon repeats the same call through KeyDetailRefreshListener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Public key detail, on clicking an list item
 */
public class KeyDetailFragment extends Fragment {
	/**
	 * Screen name passed to trackScreen in onStart.
	 */
	final String			title		= "SSL Key Detail";

	/** Current activity context. */
	Context					activity;

	/** Root view of the inflated xml resource. */
	View					rootView;

	/** Display holding dialog. */
	ProgressDialog			progressDialog;

	/** Host for which we are showing the detail. */
	String					host;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		rootView = inflater.inflate( R.layout.fragment_ssl_key_info, container, false );
		activity = getActivity();

		// Requires a "host" argument, which KeyListItemClickListener supplies; without arguments
		// getArguments() is null and this throws.
		host = getArguments().getString( "host" );

		CommonUtils.setLayoutTitle( rootView, "Key Detail" );
		( (TextView)rootView.findViewById( R.id.txtSSLKeyInfoDomain ) ).setText( host );

		( (ImageView)rootView.findViewById( R.id.imgFooterList ) ).setVisibility( View.VISIBLE );

		// Add footer click handlers
		CommonUtils.setFooterClickListener( rootView, getFragmentManager() );

		setHasOptionsMenu( true );

		progressDialog = new ProgressDialog( activity );
		progressDialog.setMessage( getString( R.string.loading_ ) );
		// The progress dialog must exist before loadKeyDetail runs, because its task shows the
		// dialog in onPreExecute.
		progressDialog.setCanceledOnTouchOutside( false );

		( (ImageView)rootView.findViewById( R.id.imgRefresh ) ).setVisibility( View.VISIBLE );
		( (ImageView)rootView.findViewById( R.id.imgRefresh ) ).setOnClickListener( new KeyDetailRefreshListener( this ) );

		loadKeyDetail();

		return rootView;
	}

	/**
	 * Fetch key detail from the server.
	 */
	public void loadKeyDetail()
	{
		// Create and fill service request data to send.
		ServiceRequest data = new ServiceRequest();
		// Request id 1 is what KeyDetailTask.showResult switches on; a response with another id
		// skips parsing.
		data.setRequestId( 1 );
		data.setRawResponse( false );
		data.setPath( "cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=showkey&cpanel_jsonapi_apiversion=1&arg-0=" + host );
		data.setMethod( "POST" );
		data.setBaseUrl( "https://#DOMAIN#:#PORT#/json-api/cpanel?" );
		data.setSecure( true );
		data.setUsername( AppConfig.username );
		data.setPassword( AppConfig.password );

		new KeyDetailTask( this ).execute( new ServiceRequest[] { data } );
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
	{
		// Clearing the menu before the default handling removes any items already in it, so this
		// screen shows none of its own.
		menu.clear();
		super.onCreateOptionsMenu( menu, inflater );
	}

	@Override
	public void onStart()
	{
		super.onStart();
		CommonUtils.trackScreen( getActivity(), title );
	}
}
