package com.talvoza.cpanel.functions.postrges;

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
import com.talvoza.cpanel.functions.postrges.adapters.DbAccountAdapter;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcct;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcctList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Fragment used to show list of Postgres databases
 */
public class PostgresDbListFragment extends Fragment {

  /** Holds the root view reference */
  View rootView;

  /** Holds the context reference */
  Context context;

  /** Holds the tag title */
  final String title = "Postgres DB Listing";

  /** Holds the list view reference */
  SwipeMenuListView listView;

  /** Holds the EditText reference */
  EditText filterInput;

  /** Holds the linear layout reference */
  LinearLayout filterHolder;

  /** Holds the view flipper reference */
  ViewFlipper flipper;

  /** Holds the image view reference */
  ImageView deleteAllIcon;

  /** Holds the check box reference */
  CheckBox selectAllBox;

  /** Holds the progress dialog */
  ProgressDialog progressDialog;

  /** Holds the list adapter reference */
  DbAccountAdapter adapter;

  /** Holds the account list from service */
  PostgresDBAcctList allAccounts;

  /** Holds the account list filtered according to filter */
  PostgresDBAcctList filteredAccounts;

  Vector deleteTasks;

  Vector deleteSteps;

  TaskProgressDialog deleteDialog;

  /** Holds the message to show after several API calls */
  String message;

  /** Holds the actions to perform using service call */
  final int actionListDbs = 1, actionDeleteDb = 2;

  /** Holds the constants for messages to handle */
  final int messageLoaded = 0, messageError = 1, messageRetry = 2, messageDone = 3;

  Handler deleteFinishedHandler = new DeleteFinishedHandler(this);

  Handler deleteStartHandler = new DeleteStartHandler(this);

  /**
   * Text filter used to monitor changes in text and filter items
   */
  TextWatcher filterWatcher = new DbFilterWatcher(this);

  /**
   * This check listener is used to listen for the selection changes made in the postgres DB CheckBox
   */
  View.OnClickListener checkBoxListener = new CheckBoxClickListener(this);

  /**
   * Handler used to fill the list after the databases are loaded
   */
  Handler listUpdateHandler = new ListUpdateHandler(this);

  /**
   * Handler used to show toast message
   */
  Handler toastHandler = new ToastHandler(this);

  /**
   * Views and listeners are set up before loadAccounts runs. That call uses flipper,
   * deleteAllIcon, selectAllBox and filterInput, so it has to come last.
   */
  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout
    rootView = inflater.inflate(R.layout.fragment_postgres_db_account_listing, container, false);
    CommonUtils.setLayoutTitle(rootView, getString(R.string.postgres_database_listing));

    // Get the context
    context = getActivity();

    // Initialize dialog UI
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage(getString(R.string.loading_));
    // Only touches outside the dialog are blocked; the back key can still cancel it.
    progressDialog.setCanceledOnTouchOutside(false);

    deleteAllIcon = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
    selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
    flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
    filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);

    // Set setting option menu
    setHasOptionsMenu(true);

    // Initialize list
    listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
    listView.setOnItemClickListener(new DbItemClickListener(this));

    // Initialize filter
    filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);

    // Initialize list
    filteredAccounts = new PostgresDBAcctList();
    ImageView create = (ImageView) rootView.findViewById(R.id.imgEmailAddAccount);
    create.setOnClickListener(new OpenCreateDbClickListener(this));

    // Create menu creator and add it to list for adding menu items
    PostgresSwipeMenuCreator creator = new PostgresSwipeMenuCreator(this);
    listView.setMenuCreator(creator);

    // Set the menu items listener for item deletion
    listView.setOnMenuItemClickListener(new DeleteDbMenuItemListener(this));

    // Set account select all Click listener
    selectAllBox.setOnClickListener(new ToggleSelectAllListener(this));

    // Set account group delete Click listener
    deleteAllIcon.setOnClickListener(new DeleteSelectedListener(this));

    // Set account refresh listener
    ImageView refresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
    refresh.setVisibility(View.VISIBLE);
    refresh.setOnClickListener(new RefreshListener(this));

    // Run service to fill list
    loadAccounts();
    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The watcher is attached only between onResume and onPause. The setText("") in the first
    // loadAccounts call, made from onCreateView, therefore does not run the filter.
    filterInput.removeTextChangedListener(filterWatcher);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Added here and removed in onPause as a pair, so the same watcher is never attached twice.
    filterInput.addTextChangedListener(filterWatcher);
  }

  /**
   * Called by HomeScreenActivity when a sub-screen reports a change.
   */
  public void refreshList() {
    loadAccounts();
  }

  /**
   * Method used to load accounts from server
   */
  public void loadAccounts() {

    // Show loading
    flipper.setDisplayedChild(0);

    // Hide the group delete icon
    deleteAllIcon.setVisibility(View.INVISIBLE);
    selectAllBox.setVisibility(View.INVISIBLE);
    selectAllBox.setChecked(false);
    filterInput.setText("");
    // Replaced after setText. With the watcher attached, the empty filter text has just copied
    // every account into the old list, because every name contains "". The new empty list makes
    // item clicks use allAccounts.
    filteredAccounts = new PostgresDBAcctList();

    // Create the request parameter
    final ServiceRequest request = new ServiceRequest();
    // Request id 1 (actionListDbs) tags this call as the database listing.
    request.setRequestId(actionListDbs);
    request.setRawResponse(false);
    request
        .setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=listdbs&cpanel_jsonapi_version=2");
    request.setMethod("POST");
    request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
    request.setSecure(true);
    request.setUsername(AppConfig.username);
    request.setPassword(AppConfig.password);

    // Run the service
    new DatabaseListTask(this).execute(request);
  }

  /**
   * Method to update list selection state after select all and one item selection events
   */
  void updateSelectionState() {
    // The select-all box mirrors the adapter's state. The delete icon is shown only while at least
    // one row is selected, and INVISIBLE keeps its layout space.
    if (adapter.isAllSelected()) {
      selectAllBox.setChecked(true);
    } else {
      selectAllBox.setChecked(false);
    }
    if (adapter.isAnySelected()) {
      deleteAllIcon.setVisibility(View.VISIBLE);
    } else {
      deleteAllIcon.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Method used to delete account
   *
   * @param account The account to delete
   */
  void deleteAccount(PostgresDBAcct account) {

    // Create the request parameter
    final ServiceRequest request = new ServiceRequest();
    request.setRequestId(actionDeleteDb);
    request.setRawResponse(false);

    // This call sends cpanel_jsonapi_apiversion=1, while listing sends cpanel_jsonapi_version=2.
    // The database name goes in arg-0.
    request.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=deldb&cpanel_jsonapi_apiversion=1&arg-0="
        + account.getDbName());
    request.setMethod("POST");
    request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
    request.setSecure(true);
    request.setUsername(AppConfig.username);
    request.setPassword(AppConfig.password);

    // Run the service
    new DatabaseListTask(this).execute(request);
    // The dialog's message is changed here after the task starts and is never set back to the
    // loading text in this class.
    progressDialog.setMessage("Deleting Database. Please wait..");
    progressDialog.show();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Tracking uses the fixed title field, not the localized heading shown on screen.
    CommonUtils.trackScreen(getActivity(), title);
  }
}
