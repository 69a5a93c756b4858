/*
 * Runs the CSR list screen. onCreateView binds the views, wires the item, add and refresh click
 * listeners, and calls loadCsrList, which sends a listcsrs request through CsrListLoadTask. The
 * filter watcher, refresh handler, task and listeners all receive this fragment and work on its
 * shared fields, such as allItems, filteredItems, adapter and flipper. onCreateView must run
 * before loadCsrList, because the request step depends on the flipper and filter field it finds.
 */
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
import com.talvoza.cpanel.functions.ssl.adapter.CsrListAdapter;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Lists the server's CSRs in a swipe list, with a text filter and a ViewFlipper switching between
 * loading, empty, error and list states.
 */
public class CsrListingFragment extends Fragment {
    /**
     * Used only as the screen name for tracking in onStart.
     */
    final String title;
    Context context;
    ProgressDialog progressDialog;
    SwipeMenuListView listView;    
    EditText filterField;
    LinearLayout filterHolder;
    /**
     * This class never assigns allItems; filteredItems starts empty on view creation and on every
     * load.
     */
    Vector<String> allItems;
    Vector<String> filteredItems;
    CsrListAdapter adapter;
    ViewFlipper flipper;
    /**
     * emptyIndex and noResultsIndex are both 1, so those two states show the same flipper child. All
     * indexes must match the child order in the layout.
     */
    final int emptyIndex = 1;
    final int loadingIndex = 0;
    final int noResultsIndex = 1;
    final int errorIndex = 2;
    final int listIndex = 3;
    /**
     * Created once per fragment and attached only between onResume and onPause.
     */
    TextWatcher filterWatcher = new HostFilterTextWatcher(this);
    /**
     * HostListHandler receives this fragment; nothing in this class sends it messages.
     */
    Handler refreshHandler = new HostListHandler( this );
    View rootView;

    public CsrListingFragment() {
        this.title = "SSL CSR Listing";
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        rootView = inflater.inflate( R.layout.fragment_ssl_csr_listing, container, false );
        CommonUtils.setLayoutTitle( this.rootView, this.getString( R.string.certificate_signing_requests_on_server ) );
        this.context = this.getActivity();
        this.progressDialog = new ProgressDialog( this.context );
        this.progressDialog.setMessage( this.getString( R.string.loading_ ) );
        this.progressDialog.setCanceledOnTouchOutside( false );
        this.flipper = ( ViewFlipper ) rootView.findViewById( R.id.vf );
        this.filterHolder = ( LinearLayout ) rootView.findViewById( R.id.llFilterHolder );
        this.setHasOptionsMenu( true );
        this.listView = ( SwipeMenuListView ) rootView.findViewById( R.id.lvAccountListing );
        this.listView.setOnItemClickListener( new HostListItemClickListener( this ) );
        this.filterField = ( EditText ) rootView.findViewById( R.id.edEmailAccountListingFilter );
        this.filteredItems = new Vector();

        ( ( ImageView ) rootView.findViewById( R.id.imgEmailAddAccount ) ).setOnClickListener( new NewCsrClickListener( this ) );
        ( ( ImageView ) rootView.findViewById( R.id.imgRefresh ) ).setVisibility( View.VISIBLE );
        ( ( ImageView ) rootView.findViewById( R.id.imgRefresh ) ).setOnClickListener( new CsrRefreshClickListener( this ) );
        // The list is requested on every view creation.
        this.loadCsrList();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairing this removal with the add in onResume keeps the watcher attached at most once.
        // Adding it on each resume without removing it would make it run twice per edit.
        this.filterField.removeTextChangedListener( this.filterWatcher );
    }

    @Override
    public void onResume() {
        super.onResume();
        this.filterField.addTextChangedListener( this.filterWatcher );
    }

    public void refreshList() {
        // Refreshing is a full reload, including the filter reset.
        loadCsrList();
    }

    /**
     * Shows the loading child, clears the filter and resets filteredItems before requesting listcsrs.
     * allItems is not reset here. When called while resumed, clearing the field fires the watcher
     * once.
     */
    public void loadCsrList() {
        this.flipper.setDisplayedChild( this.loadingIndex );
        this.filterField.setText( "" );
        this.filteredItems = new Vector();
        ServiceRequest request = new ServiceRequest();
        // The listcsrs request uses the same base URL, POST method and AppConfig credentials as
        // the other SSL screens.
        request.setRequestId( 1 );
        request.setRawResponse( false );
        request.setPath( "cpanel_jsonapi_module=SSL&cpanel_jsonapi_func=listcsrs&cpanel_jsonapi_version=2" );
        request.setMethod( "POST" );
        request.setBaseUrl( "https://#DOMAIN#:#PORT#/json-api/cpanel?" );
        request.setSecure( true );
        request.setUsername( AppConfig.username );
        request.setPassword( AppConfig.password );
        (new CsrListLoadTask( this )).execute( request );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the screen under the fixed title each time the fragment starts.
        CommonUtils.trackScreen( this.getActivity(), this.title );
    }
}
