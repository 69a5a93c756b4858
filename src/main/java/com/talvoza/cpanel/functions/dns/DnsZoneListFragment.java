package com.talvoza.cpanel.functions.dns;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.dns.adapter.ZoneAdapter;
import com.talvoza.cpanel.functions.dns.model.DNSZone;
import com.talvoza.cpanel.functions.dns.model.DNSZoneDomainItem;
import com.talvoza.cpanel.functions.dns.model.ZoneList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * This class implements a fragment that will handle DNS Zone listing page, this
 * fragment is launched when a user clicks a domain item in domain listing
 * page. After this class is successfully instantiated, the zone list will be
 * loaded via a ServiceRequest to the webserver to retrieve JSON formatted
 * string that then will be parsed as interim data to be bound to the adapter and
 * to be shown by the list view that contains a listing of domain zones, it
 * delegates Edit of certain dns zone to the zone edit fragment page for
 * processing.
 *
 */
public class DnsZoneListFragment extends Fragment {
	// holds fragment layout
	View rootView;
	
	// holds fragment context
	Context context;
	
	// represents object of the fragment view
	SwipeMenuListView listView;
	
	// represents object of the fragment view
	ViewFlipper viewFlipper;
	
	// represents object of the fragment view
	LinearLayout filterHolder;
	
	// represents object of the fragment view
	ImageView deleteAllButton;
	
	// represents object of the fragment view
	CheckBox selectAllBox;
	
	// represents object of the fragment view
	EditText filterInput;
	
	TaskProgressDialog deleteDialog;
	
	// handles the full data list
	ZoneList allZones;
	
	// contains data from filtering the main set
	ZoneList filteredZones;
	
	Vector<DialogState> deleteSteps;
	
	Vector<ZoneRequestTask> deleteTasks;
	
	// specific adapter for dns zones filtered/non-filtered
	ZoneAdapter zoneAdapter;
	
	// represents object of the fragment view
	ProgressDialog progressDialog;
	
	final int stateNoResults = 1;
	
	final int stateError = 2;
	
	// message shown after a zone line has been deleted
	String deleteMessage;
	
	// view flipper page indexes
	final int stateLoading = 0;
	
	/**
	 * Values 0 to 3 index the ViewFlipper children in layout order. Index 1 is the page
	 * ZoneSortHandler shows when no zones are loaded.
	 */
	final int stateEmpty = 1;
	
	final int stateFailed = 2;
	
	final int stateList = 3;
	
	// domain whose zones are listed
	DNSZoneDomainItem selectedDomain = null;
	
	/**
	 * Stays "" when no item argument was passed, and the requests then carry an empty domain
	 * parameter.
	 */
	String domainName = "";
		
	// represents the messages exchanged between threads
	Handler cancelHandler = new CancelTasksHandler(this);
	
	// represents the messages exchanged between threads
	Handler executeHandler = new ExecuteTasksHandler(this);
	
	// monitors changes in the filter input and does a synchronous filtering of the list based on it
	TextWatcher filterWatcher = new ZoneFilterWatcher(this);
	
	// click listener for the check box of each zone item
	View.OnClickListener checkClickListener = new ZoneCheckClickListener(this);
	
	// handler that builds the list once the zones are loaded
	Handler sortHandler = new ZoneSortHandler(this);
	
	// represents handler that will handle the response to the request to delete a dns zone line
	Handler deleteHandler = new ZoneDeleteHandler(this);
	
	final String pageTitle = "DNS Zones Listing";
	
	/**
	 * A public no-argument constructor lets the framework re-create the fragment. Input arrives
	 * only through setArguments.
	 */
	public DnsZoneListFragment() {

	}
	
	/**
	 * Views and listeners are captured before loadZones runs, because loadZones uses viewFlipper,
	 * deleteAllButton, selectAllBox and filterInput.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initialize root view
		rootView = inflater.inflate(R.layout.fragment_dns_zone_listing, container, false);
		
		// set title for fragment page
		CommonUtils.setLayoutTitle(rootView, getString(R.string.dns_zone_listing));
		
		// get layout context
		context = getActivity();
		
		// Missing arguments or an item of another type are swallowed here, and domainName is left
		// as "".
		try {
			selectedDomain = (DNSZoneDomainItem) getArguments().getSerializable("item");
			
			if (selectedDomain != null) {
				domainName = selectedDomain.getDomain();
			}
		} catch (Exception ex) {
			// ignore if no domain has been clicked
		}
		
		// define the progress dialog for loading edit
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		// A tap outside the dialog does not close it, so it stays until a handler dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);
		
		// capture multiple delete button
		deleteAllButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
		
		// capture select all checkbox
		selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
		
		// capture view flipper
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		
		// capture filter holder
		filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
		
		// the menu for this fragment page:
		setHasOptionsMenu(true);
		
		// capture list holder
		listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
		
		// set click listener for list item
		listView.setOnItemClickListener(new ZoneItemClickListener(this));
				
		// capture filter input
		filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
		
		// Created before any listener can fire, because the item, swipe and filter code call
		// filteredZones.getZones() without a null check.
		filteredZones = new ZoneList();
		
		// set click listener for add button
		((ImageView) rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new AddZoneClickListener(this));
		
		// create swipe menu for every list item in the listing
		ZoneSwipeMenuFactory creator = new ZoneSwipeMenuFactory(this);
		
		// set creator for the menu of listview
		listView.setMenuCreator(creator);
		
		// handle swipe menu click event
		listView.setOnMenuItemClickListener(new ZoneMenuItemListener(this));
		
		// set click listener for selection click
		selectAllBox.setOnClickListener(new SelectAllClickListener(this));
		
		// set click listener for deleting multiple zones
		deleteAllButton.setOnClickListener(new DeleteZonesClickListener(this));
		
		// refresh listing button
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
		
		((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new ReloadClickListener(this));
		
		// load list of zones
		loadZones();
		
		return rootView;
	}
	
	/**
	 * The watcher is attached only while the fragment is resumed. The setText("") in the first
	 * loadZones call therefore runs no filtering.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// remove listener from the filter input
		filterInput.removeTextChangedListener(filterWatcher);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// add listener to the filter input
		filterInput.addTextChangedListener(filterWatcher);
	}

	public void refreshList() {
		loadZones();
	}

	/**
	 * This function loads the ZoneEdit module thru https service call, the first load
	 * of the page will show loading view to inform the user that the page is
	 * loading, it later hides the view and show the actual data
	 * 
	 */
	public void loadZones() {
		// toggle view when list is being loading
		viewFlipper.setDisplayedChild(stateLoading);
		
		// toggle for multiple delete
		deleteAllButton.setVisibility(View.INVISIBLE);
		// INVISIBLE keeps the layout space, so the header does not shift when these reappear.
		selectAllBox.setVisibility(View.INVISIBLE);
		
		// set select all box to not checked
		selectAllBox.setChecked(false);
		
		// clear the filter text box
		filterInput.setText("");
				
		// Replaced after setText(""), so whatever the watcher put into the old list is dropped.
		// While this list is empty, click and swipe handlers fall back to allZones.
		filteredZones = new ZoneList();
		
		ServiceRequest serviceRequest = new ServiceRequest();
		// Id 1 marks the zone fetch and id 2 the deletion. Both requests go to ZoneListTask.
		serviceRequest.setRequestId(1);
		serviceRequest.setRawResponse(false);
		serviceRequest.setPath("cpanel_jsonapi_module=ZoneEdit&cpanel_jsonapi_func=fetchzone&cpanel_jsonapi_version=2&domain=" + domainName);
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(AppConfig.username);
		serviceRequest.setPassword(AppConfig.password);
		
		// A new task is made per request, since an AsyncTask runs only once.
		new ZoneListTask(this).execute(new ServiceRequest[]{serviceRequest});
	}
	
	/**
	 * zoneAdapter must exist. The select-all box mirrors whether every item is checked, and the
	 * delete button shows only while at least one item is checked.
	 */
	void updateSelectionState() {
		if (zoneAdapter.isAllSelected()) {
			selectAllBox.setChecked(true);
		} else {
			selectAllBox.setChecked(false);
		}
		
		if (zoneAdapter.hasAnySelected()) {
			deleteAllButton.setVisibility(View.VISIBLE);
		} else {
			deleteAllButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * zone.getLine() selects the record to remove within the domain's zone.
	 */
	void deleteZone(DNSZone zone) {
		// create http request for removing the given zone line
		ServiceRequest serviceRequest = new ServiceRequest();
		serviceRequest.setRequestId(2);
		serviceRequest.setRawResponse(false);
		serviceRequest.setPath("cpanel_jsonapi_module=ZoneEdit&cpanel_jsonapi_func=remove_zone_record&cpanel_jsonapi_version=2&domain="
				+ domainName + "&line=" + zone.getLine());
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(AppConfig.username);
		serviceRequest.setPassword(AppConfig.password);
		
		// launch Async Task for executing request to the web service
		new ZoneListTask(this).execute(new ServiceRequest[]{serviceRequest});
		
		// This replaces the loading_ text set in onCreateView, and the text is not restored
		// afterwards. The dialog is shown before the result can arrive, because onPostExecute runs
		// on the UI thread only after this method returns.
		progressDialog.setMessage("Deleting DNS Zone Line. Please wait..");
		progressDialog.show();
	}

	/**
	 * Tracks the screen on every start, so returning from the edit page counts again.
	 */
	@Override
	public void onStart()
	{
	    super.onStart();
		CommonUtils.trackScreen(getActivity(), pageTitle);
	}
};
