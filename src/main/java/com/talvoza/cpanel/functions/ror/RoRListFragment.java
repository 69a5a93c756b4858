/*
 * Screen listing the account's RoR applications, whose fields are the shared state read and
 * written directly by this package's listeners, handlers and tasks. onCreateView wires the views
 * and listeners and calls refreshList, which starts the listing request; ListUpdateHandler later
 * builds the adapter. Single deletes go through the swipe menu and deleteApp, while batch deletes
 * run DeleteSelectedListener, then TaskProgressDialog with deleteStartHandler and DeleteAppTask,
 * and finally deleteFinishedHandler. refreshSelection keeps the select-all checkbox and delete
 * icon in step with the adapter.
 */
package com.talvoza.cpanel.functions.ror;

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
import com.talvoza.cpanel.functions.ror.adapter.RoRAdapter;
import com.talvoza.cpanel.functions.ror.model.RoRItem;
import com.talvoza.cpanel.functions.ror.model.RoRItemList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class RoRListFragment extends Fragment {
    /**
     * The no-argument Handler constructor binds each handler to the Looper of the thread that
     * creates the fragment, so messages are handled on that thread.
     */
    Handler deleteFinishedHandler = new DeleteFinishedHandler(this);
    Handler deleteStartHandler = new DeleteStartHandler(this);
    Handler listUpdateHandler = new ListUpdateHandler(this);
    Handler deleteToastHandler = new DeleteToastHandler(this);
    TextWatcher filterWatcher = new FilterWatcher(this);
    View.OnClickListener rowCheckListener = new RowCheckListener(this);
    CheckBox selectAllCheckBox;
    /**
     * Also used as the title of the error dialogs that DeleteAppTask builds.
     */
    final String screenTitle = "RoR Listing";
    /**
     * deleteTasks and deleteSteps stay null until the first batch delete and are index-aligned
     * from then on.
     */
    Vector deleteTasks;
    ProgressDialog progressDialog;
    ImageView deleteIcon;
    EditText filterEditText;
    SwipeMenuListView menuListView;
    /**
     * allItems is null until a listing is stored, and FilterWatcher checks for that.
     */
    RoRItemList allItems;
    /**
     * Whether filteredItems has entries decides which list row positions index into, and
     * refreshList resets it to empty.
     */
    RoRItemList filteredItems;
    RoRAdapter adapter;
    LinearLayout filterHolder;
    TaskProgressDialog multiDeleteDialog;
    ViewFlipper viewFlipper;
    Vector deleteSteps;
    Context context;
    /**
     * Message shown by DeleteToastHandler's toast.
     */
    String statusMessage;
    View rootView;
    final int ACTION_START_TOAST = 1;
    final int ACTION_SOFT_RESTART_TOAST = 2;
    final int ACTION_START = 1;
    final int ACTION_RESTART = 3;
    final int ACTION_SOFT_RESTART = 2;
    final int ACTION_NONE = 0;

    public RoRListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ror_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.list_of_ror_title));
        context = getActivity();
        // One progress dialog is reused; deleteApp changes its message, and refreshList does not
        // set it back.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        deleteIcon = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        menuListView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        menuListView.setOnItemClickListener(new ItemClickListener(this));
        filterEditText = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredItems = new RoRItemList();
        MenuCreator menuCreator = new MenuCreator(this);
        menuListView.setMenuCreator(menuCreator);
        menuListView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        selectAllCheckBox.setOnClickListener(new SelectAllListener(this));
        deleteIcon.setOnClickListener(new DeleteSelectedListener(this));
        ((ImageView) rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new AddAppListener(this));
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshListener(this));
        refreshList();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is attached only while resumed. The setText("") in the first refreshList, which
        // runs before onResume, therefore does not trigger filtering.
        filterEditText.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterEditText.addTextChangedListener(filterWatcher);
    }

    public void refreshList() {
        viewFlipper.setDisplayedChild(0);
        // The delete icon and select-all stay hidden until a listing is shown and rows are
        // selected.
        deleteIcon.setVisibility(View.INVISIBLE);
        selectAllCheckBox.setVisibility(View.INVISIBLE);
        selectAllCheckBox.setChecked(false);
        // setText comes before filteredItems is replaced: when the watcher is attached, clearing
        // the text refills the old list with every item, and the new empty list below discards
        // that.
        filterEditText.setText("");
        filteredItems = new RoRItemList();
        ServiceRequest serviceRequest = new ServiceRequest();
        // Id 1 marks the listing request; deleteApp sends id 2 through the same task class.
        serviceRequest.setRequestId(1);
        serviceRequest.setRawResponse(false);
        serviceRequest.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=listapps&cpanel_jsonapi_version=2");
        serviceRequest.setMethod("POST");
        serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        serviceRequest.setSecure(true);
        serviceRequest.setUsername(AppConfig.username);
        serviceRequest.setPassword(AppConfig.password);
        new RoRRefreshTask(this).execute(serviceRequest);
    }

    void refreshSelection() {
        // The header checkbox mirrors isAllSelected and the delete icon shows only while
        // isAnySelected, so both must be re-run after any selection change.
        if (adapter.isAllSelected()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
        if (adapter.isAnySelected()) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Single delete from the swipe menu; it uses RoRRefreshTask like refreshList but with the
     * removeapp path and request id 2, and shows the progress dialog with a deleting message right
     * after the task starts.
     */
    void deleteApp(RoRItem accountItem) {
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setRequestId(2);
        serviceRequest.setRawResponse(false);
        serviceRequest.setPath("cpanel_jsonapi_module=RoR&cpanel_jsonapi_func=removeapp&cpanel_jsonapi_version=2&appname=" + accountItem.getName());
        serviceRequest.setMethod("POST");
        serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        serviceRequest.setSecure(true);
        serviceRequest.setUsername(AppConfig.username);
        serviceRequest.setPassword(AppConfig.password);
        new RoRRefreshTask(this).execute(serviceRequest);
        progressDialog.setMessage("Deleting RoR Application. Please wait..");
        progressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view under screenTitle each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }
}
