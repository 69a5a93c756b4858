/*
 * Shows the email archiving listing: onCreateView inflates the layout, wires the item click and
 * refresh listeners and calls loadArchiveListing, which sends the get_archiving_configuration
 * request through ArchiveListTask. Loaded entries live in allItems, matches of the typed filter in
 * filteredItems, and ArchiveListHandler's message 0 builds the adapter from allItems. The filter
 * watcher is attached only between onResume and onPause.
 */
package com.talvoza.cpanel.functions.email;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.talvoza.cpanel.functions.email.adapter.ArchiveMailingAdapter;
import com.talvoza.cpanel.functions.email.model.ArchiveMailingLoader;
import com.talvoza.cpanel.util.ServiceRequest;

public class ArchiveMailListFragment extends Fragment {

	Context activity;
	View rootView;
	SwipeMenuListView listView;
    EditText filterEdit;
    TextWatcher filterWatcher;
    String filterText;
    ViewFlipper flipper;
    LinearLayout filterHolder;
    /**
     * Every entry from the last load; ArchiveFilterWatcher filters it and ArchiveListHandler wraps
     * it in the adapter.
     */
    ArchiveMailingLoader allItems;
    /**
     * Matches of the filter text; a new empty loader is set on each load, and the click listener
     * falls back to allItems while it is empty.
     */
    ArchiveMailingLoader filteredItems;
    ArchiveMailingAdapter adapter;
    /**
     * Indexes of the flipper's children: listTab and statusTab are both 1, and configTab 0 is
     * shown while loading.
     */
    final int listTab = 1;
    final int configTab = 0;
    final int statusTab = 1;
    final int actionTab = 2;
    final int detailTab = 3;
    Handler handler;
    final String title = "Email Archiving Listing";

	
	public ArchiveMailListFragment() {
    	// Built once here so onPause removes the same watcher instance that onResume added.
    	this.filterWatcher = new ArchiveFilterWatcher(this);
    	this.handler = new ArchiveListHandler(this);
	}

	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_archive_mail_listing, container, false);
		CommonUtils.setLayoutTitle(rootView, getString(R.string.list_of_email_archieve_title));
		activity = getActivity();

        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        
        
        // Without this call Android does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        //get the list view
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        
        listView.setOnItemClickListener(new ArchiveItemClickListener(this));
        //get the filter box
        filterEdit = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredItems = new ArchiveMailingLoader();

        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new ArchiveRefreshClickListener(this));

        // The first load runs before onResume, so the setText("") in loadArchiveListing does not
        // reach the watcher yet.
        loadArchiveListing();
        
        return rootView;
	}

    public void onPause() {
        super.onPause();
        filterEdit.removeTextChangedListener(this.filterWatcher);
    }

    /**
     * put the listener in place when resumed
     */
    public void onResume() {
        super.onResume();
        filterEdit.addTextChangedListener(this.filterWatcher);
    }	    
    
    
    /**
     * Called by HomeScreenActivity to reload this list; same as loadArchiveListing().
     */
    public void refreshList() {
        loadArchiveListing();
    }

    public void loadArchiveListing() {
    	// Child 0 stays shown while the request is in flight.
    	flipper.setDisplayedChild(configTab);
    	// The text is cleared before filteredItems is replaced, so a watcher attached at this
    	// point refilters into the old loader, which is then dropped.
    	filterEdit.setText("");
    	filteredItems = new ArchiveMailingLoader();
    	ServiceRequest request = new ServiceRequest();
	    request.setRequestId(1);
	    request.setRawResponse(false);
	    request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=get_archiving_configuration&cpanel_jsonapi_version=2");
	    request.setMethod("POST");
	    request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
	    request.setSecure(true);
	    request.setUsername(AppConfig.username);
	    request.setPassword(AppConfig.password);
	    // The array is passed whole, so the task's varargs parameter receives this
	    // ServiceRequest[] itself.
	    new ArchiveListTask(this).execute(new ServiceRequest[] { request });

    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu before the default handling, so this listing shows
        // no menu actions.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public void onStart() {
        super.onStart();
    	// Reports the title as the screen name each time the fragment starts.
    	CommonUtils.trackScreen(getActivity(), title);
    }


}
