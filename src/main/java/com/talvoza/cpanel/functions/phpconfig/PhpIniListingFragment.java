/*
 * Lists php.ini sections fetched from the server and lets the user switch between a compact subset
 * and the full list. onCreateView wires the flipper, filter box, refresh icon, view toggle and
 * item click listener, then calls fetchOptions. fetchOptions shows the loading page, resets the
 * filtered and compact lists and starts a PhpiniLoadTask with a POST request for all options. The
 * search watcher, message handler and click listeners each hold this fragment and read or call its
 * package-private members. toggleView rebuilds compactList from phpIniList by section name and
 * gives the adapter either that list or the full one.
 */
package com.talvoza.cpanel.functions.phpconfig;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.phpconfig.adapter.PhpiniAdapter;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniItem;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniItemList;
import com.talvoza.cpanel.util.ServiceRequest;

public class PhpIniListingFragment extends Fragment {
	View rootView;
	Context context;
	SwipeMenuListView listView;
	ViewFlipper flipper;
	Button viewAllButton;
	PhpiniItemList phpIniList, filteredList, compactList;
	PhpiniAdapter adapter;
	LinearLayout filterHolder;
	EditText filterEdit;
	String searchText;
	/**
	 * Child indexes of the ViewFlipper, passed to setDisplayedChild.
	 */
	final int PAGE_EMPTY = 1;
	final int PAGE_LOADING = 0;
	final int PAGE_FILTER = 1;
	final int PAGE_ERROR = 2;
	final int PAGE_ITEMS = 3;
	/**
	 * True means the next toggleView call builds and shows the compact list.
	 */
	boolean compactMode = true;
	/**
	 * Attached only while the fragment is resumed; see onResume and onPause.
	 */
	TextWatcher filterWatcher = new PhpiniSearchWatcher(this);

	Handler handler = new PhpiniMessageHandler(this);
	final String title = "PHP.INI Config Listing";

	public PhpIniListingFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_php_ini_listing,
				container, false);
		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.php_configuration_title));
		context = getActivity();
		flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
		filterHolder = (LinearLayout) rootView
				.findViewById(R.id.llFilterHolder);
		setHasOptionsMenu(true);
		viewAllButton = (Button) rootView.findViewById(R.id.btnBack);
		listView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvAccountListing);
		// The listener reads this fragment's filtered, compact and full lists to map a tap
		// position to an item.
		listView.setOnItemClickListener(new PhpIniItemClickListener(this));
		filterEdit = (EditText) rootView
				.findViewById(R.id.edEmailAccountListingFilter);
		filteredList = new PhpiniItemList();
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.imgRefresh))
				.setOnClickListener(new RefreshClickListener(this));
		viewAllButton.setOnClickListener(new ViewToggleClickListener(this));
		fetchOptions();
		return rootView;
	}

	/**
	 * Switches between the compact list of common sections and the full list.
	 */
	public void toggleView() {
		// Clearing the filter and emptying filteredList first makes the click listener fall back
		// to whichever list the adapter is about to show.
		filterEdit.setText("");
		filteredList.getItems().clear();
		if (compactMode) {
			// With no data loaded, only the mode flag and the button label change.
			if (phpIniList == null || phpIniList.getItems() == null) {
			} else {
				compactList.getItems().clear();
				for (int i = 0; i < phpIniList.getItems().size(); i++) {
					// A case-sensitive substring test on the section name: "MySQL" and "mail
					// function" pass, "Date" does not.
					if (((PhpiniItem) phpIniList.getItems().get(i)).getSection()
							.contains("PHP")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("PostgreSQL")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("MySQL")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("Session")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("bcmath")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("browscap")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("exif")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("mail function")
							|| ((PhpiniItem) phpIniList.getItems().get(i)).getSection()
									.contains("mbstring")) {
						compactList.getItems().add(
								phpIniList.getItems().get(i));
					}
				}
				compactList.getItems().trimToSize();
				// Needs adapter already assigned; compactList itself is created in fetchOptions.
				adapter.setItems(compactList);
				adapter.notifyDataSetChanged();

			}
			compactMode = false;
			viewAllButton.setText("View All");
		} else {
			if (phpIniList == null || phpIniList.getItems() == null) {
			} else {
				// Emptying compactList makes the click listener index into phpIniList, which the
				// adapter now shows.
				compactList.getItems().clear();
				adapter.setItems(phpIniList);
				adapter.notifyDataSetChanged();
			}
			compactMode = true;
			viewAllButton.setText("Compact List");

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The watcher is attached only between onResume and onPause, so the setText call that
		// fetchOptions makes during onCreateView happens before it is attached.
		filterEdit.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		filterEdit.addTextChangedListener(filterWatcher);
	}

	public void fetchOptions() {
		flipper.setDisplayedChild(PAGE_LOADING);
		filterEdit.setText("");
		// Fresh lists drop any earlier filter and compact results; phpIniList and compactMode keep
		// their values across a refresh.
		filteredList = new PhpiniItemList();
		compactList = new PhpiniItemList();
		ServiceRequest serviceRequest = new ServiceRequest();
		serviceRequest.setRequestId(1);
		serviceRequest.setRawResponse(false);
		serviceRequest
				.setPath("cpanel_jsonapi_module=PHPINI&cpanel_jsonapi_func=getalloptions&cpanel_jsonapi_version=2");
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		// Credentials come from the shared AppConfig on each request.
		serviceRequest.setUsername(AppConfig.username);
		serviceRequest.setPassword(AppConfig.password);
		new PhpiniLoadTask(this).execute(new ServiceRequest[]{serviceRequest});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes menu items added before this fragment's turn.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
}
