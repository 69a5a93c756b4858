/*
 * Shows the database users of the hosting account and coordinates every action on them.
 * reloadAccounts posts a list request to the server's JSON API through MySqlUserListTask. The
 * loaded data lands in allAccounts, where AccountListHandler builds the adapter over it, and
 * AccountFilterWatcher fills filteredAccounts as the user types. The helper listeners and handlers
 * all reach into this fragment's package-private fields, so the views must be set in onCreateView
 * before any of them run. Single deletes go through deleteAccount, while batch deletes share
 * deleteRequests, deleteTasks and multiDeleteDialog across MultipleDeleteClickListener, the start
 * and done handlers and DeleteUserTask.
 */
package com.talvoza.cpanel.functions.mysql;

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

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.mysql.adapter.UserAccountsAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcct;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcctList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class MySqlUserListFragment extends Fragment {
    /**
     * Screen name passed to CommonUtils.trackScreen in onStart.
     */
    final String pageTitle = "MySQL User Listing";

    public static boolean prefixedUsernames = false;
    /**
     * Row status codes used with DialogState and TaskProgressDialog; statusRunning and
     * statusStarted are both 1, and statusDone and statusFailed are both 2, so a check against one
     * also matches the other.
     */
    final int statusRunning = 1;
    final int statusDone = 2;
    final int statusIdle = 0;
    final int statusStarted = 1;
    final int statusFailed = 2;
    final int statusError = 3;
    /**
     * These handlers are built with the no-argument Handler constructor, so they deliver messages
     * on the thread that creates the fragment.
     */
    Handler deleteFinishedHandler = new MultipleDeleteDoneHandler(this);
    Handler deleteStartHandler = new MultipleDeleteStartHandler(this);
    View rootView;
    ImageView multiDeleteButton;
    TaskProgressDialog multiDeleteDialog;

    /**
     * Parallel vectors of DialogState rows and DeleteUserTask objects for the current batch,
     * rebuilt on each multi-delete click.
     */
    Vector deleteRequests;
    Vector deleteTasks;

    Context context;
    SwipeMenuListView accountListView;
    EditText filterInput;
    /**
     * allAccounts holds everything loaded; filteredAccounts holds the current filter matches, and
     * an empty filteredAccounts makes the tap, swipe and batch listeners fall back to allAccounts.
     */
    MySqlUserAcctList allAccounts;
    MySqlUserAcctList filteredAccounts;
    UserAccountsAdapter accountAdapter;
    ProgressDialog progressDialog;
    CheckBox selectAllBox;
    ViewFlipper viewFlipper;
    LinearLayout filterHolder;
    TextWatcher filterWatcher = new AccountFilterWatcher(this);
    View.OnClickListener selectAccountListener = new SelectAccountListener(this);
    Handler accountListHandler = new AccountListHandler(this);

    /**
     * Text shown as a toast by DeleteResultHandler after a single delete succeeds.
     */
    String pendingMessage;

    Handler deleteResultHandler = new DeleteResultHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mysql_user_account_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.mysql_user_list));
        // The activity is kept as the context for dialogs, toasts, the adapter and requests.
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        // Touching outside the progress dialog does not dismiss it while a request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        multiDeleteButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        accountListView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        accountListView.setOnItemClickListener(new AccountItemClickListener(this));
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        // An empty list exists from the start, so the listeners that read filteredAccounts do not
        // meet null before any filtering.
        filteredAccounts = new MySqlUserAcctList();


        rootView.findViewById(R.id.imgEmailAddAccount).setOnClickListener(new AddAccountClickListener(this));
        SwipeMenuCreator creator = new DeleteMenuCreator(this);
        accountListView.setMenuCreator(creator);
        accountListView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));

        selectAllBox.setOnClickListener(new UserSelectAllClickListener(this));
        multiDeleteButton.setOnClickListener(new MultipleDeleteClickListener(this));

        rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.imgRefresh).setOnClickListener(new UserRefreshClickListener(this));
        // reloadAccounts runs last because it uses the flipper, buttons, checkbox and filter field
        // found above.
        reloadAccounts();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The filter watcher is attached only while the fragment is resumed, so text set while
        // paused does not refilter.
        filterInput.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterInput.addTextChangedListener(filterWatcher);
    }

    /**
     * Called by HomeScreenActivity when a sub-screen reports a change.
     */
    public void refreshList() {
        reloadAccounts();
    }

    public void reloadAccounts() {

        // Child 0 of the flipper is shown while loading; AccountListHandler later switches to the
        // list or the empty view.
        viewFlipper.setDisplayedChild(0);
        // Selections from the previous load no longer apply, so the delete button and select-all
        // box are reset.
        multiDeleteButton.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // When the watcher is attached, clearing the text refilters with an empty string, which
        // copies every account into the old filtered list. The next line then replaces it with an
        // empty list, so after a reload nothing is filtered.
        filterInput.setText("");
        filteredAccounts = new MySqlUserAcctList();
        ServiceRequest listRequest = new ServiceRequest();
        // Request id 1 marks a list load, as opposed to id 2 for the single delete below.
        listRequest.setRequestId(1);
        listRequest.setRawResponse(false);
        listRequest
                .setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=getalldbusersanddbs&cpanel_jsonapi_version=2");
        listRequest.setMethod("POST");
        listRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        listRequest.setSecure(true);
        listRequest.setUsername(AppConfig.username);
        listRequest.setPassword(AppConfig.password);
        MySqlUserListTask listTask = new MySqlUserListTask(this);
        // The request runs in the background; no result is available when this method returns.
        listTask.execute(new ServiceRequest[]{listRequest});

    }

    /**
     * Syncs the select-all box and the batch delete button with the adapter's row selections; call
     * it after any selection change.
     */
    void updateSelectionState() {
        if (accountAdapter.isAllSelected()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }

        if (accountAdapter.hasSelection()) {
            multiDeleteButton.setVisibility(View.VISIBLE);
        } else {
            multiDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    void deleteAccount(MySqlUserAcct item) {
        // Builds the same delete request the batch path uses, for one user, and runs it through
        // MySqlUserListTask.
        ServiceRequest deleteAcctRequest = new ServiceRequest();
        deleteAcctRequest.setRequestId(2);
        deleteAcctRequest.setRawResponse(false);
        deleteAcctRequest
                .setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deletedbuser&cpanel_jsonapi_version=2&dbuser=" + item.getUsername());
        deleteAcctRequest.setMethod("POST");
        deleteAcctRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        deleteAcctRequest.setSecure(true);
        deleteAcctRequest.setUsername(AppConfig.username);
        deleteAcctRequest.setPassword(AppConfig.password);
        // the list task also handles the delete request (request id 2)
        MySqlUserListTask deleteUserTask = new MySqlUserListTask(this);
        deleteUserTask.execute(new ServiceRequest[]{deleteAcctRequest});
        // The message is set before showing, replacing the loading text set in onCreateView, and
        // is not set back here.
        progressDialog.setMessage("Deleting User. Please wait..");
        progressDialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Records a view of this screen under pageTitle each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), pageTitle);
    }
}
