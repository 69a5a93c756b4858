package com.talvoza.cpanel.functions.ssl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.ssl.adapter.SslKeyAdapter;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Cryptographic key listing and functionality screen.
 */
public class KeyListFragment extends Fragment {
	/**
	 * Screen name sent to tracking in onStart.
	 */
	final String						title				= "SSL Key Listing";

	/** Current activity context. */
	Context								activity;

	/** Root view of the inflated xml resource. */
	View								rootView;

	/** Display holding dialog. */
	ProgressDialog						progressDialog;

	/**
	 * Its child index follows the STATE_ constants below.
	 */
	ViewFlipper							flipper;

	LinearLayout						filterHolder;

	/**
	 * STATE_EMPTY and STATE_NO_RESULTS both use child index 1.
	 */
	final int							STATE_EMPTY			= 1;
	/**
	 * Index 0 is the loading child, shown at the start of every loadKeys.
	 */
	final int							STATE_LOADING		= 0;

	final int							STATE_NO_RESULTS	= 1;
	final int							STATE_ERROR			= 2;
	final int							STATE_CONTENT		= 3;

	/** Given filter keyword. */
	EditText							filterInput;

	/** Complete host list available for the selected server. */
	Vector								allHosts;

	/** Filtered host list matching the user provided text. */
	Vector								filteredHosts;

	/** List adapter holding host data. */
	SslKeyAdapter						adapter;

	/** Swipe list holding key items. */
	SwipeMenuListView					keyList;

	/**
	 * Attached in onResume and removed in onPause. The first loadKeys runs from onCreateView
	 * before it is attached, so that first text clear does not trigger filtering.
	 */
	TextWatcher							filterWatcher		= new KeyFilterWatcher( this );

	/**
	 * Receives message 0 from KeyListTask once allHosts has been rebuilt.
	 */
	Handler								listHandler			= new KeyListHandler( this );

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		rootView = inflater.inflate( R.layout.fragment_ssl_keys_listing, container, false );

		CommonUtils.setLayoutTitle( rootView, getString( R.string.keys_on_server ) );

		activity = getActivity();

		// Created before loadKeys; KeyListTask dismisses it after every response.
		progressDialog = new ProgressDialog( activity );
		progressDialog.setMessage( getString( R.string.loading_ ) );
		progressDialog.setCanceledOnTouchOutside( false );

		flipper = (ViewFlipper)rootView.findViewById( R.id.vf );

		filterHolder = (LinearLayout)rootView.findViewById( R.id.llFilterHolder );

		setHasOptionsMenu( true );

		// List holding all the keys on the server
		keyList = (SwipeMenuListView)rootView.findViewById( R.id.lvAccountListing );
		// Row positions index filteredHosts when it is non-empty, and allHosts otherwise.
		keyList.setOnItemClickListener( new KeyListItemClickListener( this ) );

		filterInput = (EditText)rootView.findViewById( R.id.edEmailAccountListingFilter );

		// Non-null from the start because KeyFilterWatcher clears and refills it in place.
		filteredHosts = new Vector();

		// Add click handler in order to add new key
		( (ImageView)rootView.findViewById( R.id.imgEmailAddAccount ) ).setOnClickListener( new KeyAddClickListener( this ) );

		// Set refresh status
		( (ImageView)rootView.findViewById( R.id.imgRefresh ) ).setVisibility( View.VISIBLE );
		( (ImageView)rootView.findViewById( R.id.imgRefresh ) ).setOnClickListener( new KeyListRefreshListener( this ) );

		// Runs on every view creation, so returning from the detail or generate screen reloads the
		// list.
		loadKeys();

		return rootView;
	}

	/**
	 * Remove the filter watcher from the list data.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		filterInput.removeTextChangedListener( filterWatcher );
	}

	/**
	 * Set the filter watchers on the list data.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		filterInput.addTextChangedListener( filterWatcher );
	}

	public void refreshList()
	{
		loadKeys();
	}

	public void loadKeys()
	{
		flipper.setDisplayedChild( STATE_LOADING );
		// Clears any filter so the reloaded list is unfiltered. While the watcher is attached,
		// this also runs one filter pass over the previous allHosts.
		filterInput.setText( "" );

		// An empty list here makes item clicks use allHosts until the user types a filter.
		filteredHosts = new Vector();

		// Create and fill service request data to send.
		ServiceRequest data = new ServiceRequest();
		// Id 1 matches the only case in KeyListTask.showResult.
		data.setRequestId( 1 );
		data.setRawResponse( false );
		// API version 2 call; the reply is read under "cpanelresult".
		data.setPath( "cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=listkeys&cpanel_jsonapi_version=2" );
		data.setMethod( "POST" );
		data.setBaseUrl( "https://#DOMAIN#:#PORT#/json-api/cpanel?" );
		data.setSecure( true );
		data.setUsername( AppConfig.username );
		data.setPassword( AppConfig.password );

		new KeyListTask( this ).execute( new ServiceRequest[] { data } );
	}

	@Override
	public void onStart()
	{
		super.onStart();
		CommonUtils.trackScreen( getActivity(), title );
	}
}
