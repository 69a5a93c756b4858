/*
 * Lists the account's email filters and wires up each interaction on that list. loadFilters resets
 * the screen and runs a filterlist request through LoadFiltersTask. LoadResultHandler, held in
 * loadHandler, turns a finished load into the adapter and the visible list. The package's
 * listeners and handlers each keep a reference to this fragment and read or write its
 * package-private fields directly: allFilters, filteredFilters, adapter, selectAllBox,
 * progressDialog and resultMessage. Search narrows the rows into filteredFilters, and a confirmed
 * single delete goes through deleteFilter.
 */
package com.talvoza.cpanel.functions.email;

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
import com.talvoza.cpanel.functions.email.adapter.EmailFilterAdapter;
import com.talvoza.cpanel.functions.email.model.EmailFilterItem;
import com.talvoza.cpanel.functions.email.model.EmailFilterLoader;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class EmailFilterListFragment extends Fragment {
  View view;
  Context context;

  ProgressDialog progressDialog;


  LinearLayout listContainer;
  ViewFlipper flipper;
  SwipeMenuListView listView;
  EditText searchBox;

  ImageView deleteAllButton;
  CheckBox selectAllBox;

  EmailFilterAdapter adapter;

  /**
   * allFilters holds the full loaded list, and filteredFilters holds search matches. Row clicks
   * index filteredFilters when it is non-empty, else allFilters.
   */
  EmailFilterLoader allFilters, filteredFilters;

  Vector deleteItems;
  TaskProgressDialog deleteDialog;

  final int stateLoading = 1, stateDeleting = 2, stateIdle = 0;
  final int stateLoaded = 1, stateError = 2, stateEmpty = 3;

  /**
   * Text that FilterDeleteResultHandler shows in its toast after a delete.
   */
  String resultMessage;

  Handler deleteStartHandler = new DeleteStartHandler(this);

  Handler deleteCloseHandler = new DeleteDoneHandler(this);

  Vector deleteTasks;

  /**
   * Attached in onResume and removed in onPause, so typing only filters while the fragment is in
   * the foreground.
   */
  TextWatcher searchWatcher = new SearchTextWatcher(this);

  final String title = "Email Filter Listing";

  /**
   * One listener is shared by every row checkbox. ItemCheckClickListener reads the row position
   * from the clicked view's tag.
   */
  View.OnClickListener checkListener = new ItemCheckClickListener(this);

  Handler loadHandler = new LoadResultHandler(this);

  Handler deleteResultHandler = new FilterDeleteResultHandler(this);


  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_email_filter_listing, container, false);

    CommonUtils.setLayoutTitle(view, getString(R.string.email_filter));
    context = getActivity();

    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage(getString(R.string.loading_));
    progressDialog.setCanceledOnTouchOutside(false);

    deleteAllButton = (ImageView) view.findViewById(R.id.imgMultipleDelete);

    selectAllBox = (CheckBox) view.findViewById(R.id.cbSelectAll);

    flipper = (ViewFlipper) view.findViewById(R.id.vf);

    listContainer = (LinearLayout) view.findViewById(R.id.llFilterHolder);

    setHasOptionsMenu(true);
    listView = (SwipeMenuListView) view.findViewById(R.id.lvAccountListing);
    listView.setOnItemClickListener(new FilterItemClickListener(this));
    searchBox = (EditText) view.findViewById(R.id.edEmailAccountListingFilter);

    // This gives filteredFilters an object before any listener can read it. loadFilters replaces
    // it with another empty loader.
    filteredFilters = new EmailFilterLoader(context);

    ImageView addFilter = (ImageView) view.findViewById(R.id.imgEmailAddAccount);
    addFilter.setOnClickListener(new AddFilterClickListener(this));

    // step 1. create a MenuCreator
    FilterMenuCreator creator = new FilterMenuCreator(this);

    // set creator
    listView.setMenuCreator(creator);

    // step 2. listener item click event
    listView.setOnMenuItemClickListener(new DeleteMenuItemClickListener(this));


    selectAllBox.setOnClickListener(new FilterSelectAllClickListener(this));

    deleteAllButton.setOnClickListener(new DeleteFiltersClickListener(this));

    ((ImageView) view.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
    ((ImageView) view.findViewById(R.id.imgRefresh)).setOnClickListener(new ReloadClickListener(this));

    // The first load starts only after every listener and handler above is wired.
    loadFilters();

    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    searchBox.removeTextChangedListener(searchWatcher);
  }

  @Override
  public void onResume() {
    super.onResume();
    searchBox.addTextChangedListener(searchWatcher);
  }


  /**
   * Called by HomeScreenActivity to reload this list; same as loadFilters().
   */
  public void refreshList() {
    loadFilters();
  }

  public void loadFilters() {
    // Child 0 of the flipper is the loading view. LoadResultHandler later switches it to 3 for the
    // list, or to 1 when the list is empty.
    flipper.setDisplayedChild(0);
    deleteAllButton.setVisibility(View.INVISIBLE);
    selectAllBox.setVisibility(View.INVISIBLE);
    selectAllBox.setChecked(false);
    // While resumed, this fires searchWatcher. Every name contains the empty string, so the old
    // allFilters is copied into the old filteredFilters. The next line then discards that copy for
    // an empty loader, so row positions fall back to allFilters.
    searchBox.setText("");
    filteredFilters = new EmailFilterLoader(context);

    ServiceRequest request = new ServiceRequest();
    // Request id 1 is used for this list load, and deleteFilter uses id 2 with the same task
    // class.
    request.setRequestId(1);
    request.setRawResponse(false);
    // Calls the cPanel JSON API version 2 function Email::filterlist, sending the username and
    // password held in AppConfig.
    request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=filterlist&cpanel_jsonapi_version=2");
    request.setMethod("POST");
    request.setBaseUrl("https://" + "#DOMAIN#" + ":" + "#PORT#" + "/json-api/cpanel?");
    request.setSecure(true);
    request.setUsername(AppConfig.username);
    request.setPassword(AppConfig.password);


    new LoadFiltersTask(this).execute(request);
  }


  /**
   * Keeps the header controls in step with the adapter. Select-all is checked only when every row
   * is selected, and the multi-delete icon is visible when at least one row is.
   */
  void refreshSelection() {
    if (adapter.allSelected()) {
      selectAllBox.setChecked(true);
    }
    else {
      selectAllBox.setChecked(false);
    }
    if (adapter.anySelected()) {
      deleteAllButton.setVisibility(View.VISIBLE);
    }
    else {
      deleteAllButton.setVisibility(View.INVISIBLE);
    }
  }

  void deleteFilter(EmailFilterItem pFilter) {

    ServiceRequest request = new ServiceRequest();
    request.setRequestId(2);
    request.setRawResponse(false);
    // The one-argument URLEncoder.encode uses the platform default charset, so names with spaces
    // or & stay a single query parameter.
    request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=deletefilter&cpanel_jsonapi_version=2&filtername=" + java.net.URLEncoder.encode(pFilter.getFiltername()));
    request.setMethod("POST");
    request.setBaseUrl("https://" + "#DOMAIN#" + ":" + "#PORT#" + "/json-api/cpanel?");
    request.setSecure(true);
    request.setUsername(AppConfig.username);
    request.setPassword(AppConfig.password);

    new LoadFiltersTask(this).execute(request);

    // The dialog is dismissed by FilterDeleteResultHandler whatever message it receives.
    progressDialog.setMessage("Deleting Filters. Please wait..");
    // The shared progress dialog is reused, with its loading message overwritten by the delete
    // text.
    progressDialog.show();

  }

  @Override
  public void onStart() {
    super.onStart();
    CommonUtils.trackScreen(getActivity(), title);
  }
}
