/*
 * Lists the account's MySQL databases with filtering, row checkboxes, swipe menus and
 * multi-delete. loadDatabases resets the selection and filter UI, shows the loading child and
 * sends a listdbs request with id 1 through DbListTask. deleteDatabase sends deletedb with id 2
 * through the same task class and shows the progress dialog. Helper listeners and handlers keep a
 * reference to this fragment and read or write its package-private fields directly. For example,
 * DbListHandler replaces adapter, and DbFilterWatcher fills filteredAccounts from allAccounts. The
 * filter watcher is attached only while the fragment is resumed.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.mysql.adapter.DbAccountsAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcct;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcctList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class MySqlDbListFragment extends Fragment {
    SwipeMenuListView listView;
    /**
     * Shared with DbDeleteHandler: deleteDatabase shows this dialog and the handler dismisses it.
     */
    ProgressDialog progressDialog;
    Context context;
    View rootView;

    ImageView deleteButton;
    CheckBox selectAllBox;

    ViewFlipper flipper;
    TaskProgressDialog deleteDialog;
    Vector deleteSteps, deleteTasks;
    LinearLayout filterHolder;
    EditText filterEdit;
    /**
     * DbDeleteHandler shows this text as a toast after a successful delete.
     */
    String resultMessage;


    /**
     * allAccounts holds the full listing and filteredAccounts the subset that matches the filter.
     * DbItemClickListener chooses which one a tapped position indexes.
     */
    MySqlDBAcctList allAccounts, filteredAccounts;
    DbAccountsAdapter adapter;

    final int FLIPPER_PROGRESS = 1, FLIPPER_CONTENT = 2;
    /**
     * These are the flipper child indexes used by loadDatabases and DbListHandler: 0 loading, 1
     * empty, 2 error, 3 list.
     */
    final int FLIPPER_LOADING = 0, FLIPPER_EMPTY = 1, FLIPPER_ERROR = 2, FLIPPER_LIST = 3;


    Handler deleteCompleteHandler = new DeleteCompleteHandler(this);
    Handler deleteStartHandler = new DeleteStartHandler(this);

    TextWatcher filterWatcher = new DbFilterWatcher(this);
    /**
     * A single instance that DbListHandler passes to every new adapter, so each row checkbox
     * reports back to this fragment.
     */
    View.OnClickListener itemCheckListener = new DbCheckClickListener(this);


    Handler listHandler = new DbListHandler(this);
    Handler deleteHandler = new DbDeleteHandler(this);


    final String title = "MySQL DB Listing";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mysql_db_account_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, this.getString(R.string.mysql_database_list));
        context = getActivity();
        // Built once per view. setCanceledOnTouchOutside(false) keeps a stray tap from hiding it
        // while a delete runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        deleteButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);

        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);

        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new DbItemClickListener(this));

        filterEdit = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);

        // Starts empty, so taps index allAccounts until a filter pass fills this list.
        filteredAccounts = new MySqlDBAcctList();

        rootView.findViewById(R.id.imgEmailAddAccount).setOnClickListener(new AddDbClickListener(this));

        DbListMenuCreator menuCreator = new DbListMenuCreator(this);
        listView.setMenuCreator(menuCreator);

        // Swipe rows get their menu from DbListMenuCreator, and taps on that menu go to
        // DbDeleteMenuClickListener.
        listView.setOnMenuItemClickListener(new DbDeleteMenuClickListener(this));
        selectAllBox.setOnClickListener(new SelectAllClickListener(this));
        // The delete button handles the checked rows. It stays hidden until updateSelectionState
        // finds a selection.
        deleteButton.setOnClickListener(new DeleteDbsClickListener(this));

        rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.imgRefresh).setOnClickListener(new ReloadClickListener(this));

        // Runs last, because loadDatabases touches the flipper, delete button, select-all box and
        // filter field bound above.
        loadDatabases();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        filterEdit.removeTextChangedListener(filterWatcher);

    }

    @Override
    public void onResume() {
        super.onResume();
        filterEdit.addTextChangedListener(filterWatcher);
    }

    /**
     * Called by HomeScreenActivity when a sub-screen reports a change.
     */
    public void refreshList() {
        loadDatabases();
    }

    public void loadDatabases() {
        flipper.setDisplayedChild(FLIPPER_LOADING);
        // The selection controls are hidden and unchecked until the new list arrives.
        // DbListHandler shows select-all again only for a non-empty list.
        deleteButton.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // When the watcher is attached, clearing the text runs DbFilterWatcher over the previous
        // allAccounts. filteredAccounts is replaced with an empty list on the next line, so that
        // pass does not carry over.
        filterEdit.setText("");
        filteredAccounts = new MySqlDBAcctList();
        ServiceRequest request = new ServiceRequest();
        // Id 1 marks the listing request. deleteDatabase uses 2 with the same task class.
        request.setRequestId(1);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=listdbs&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // The credentials come from AppConfig on every request.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        new DbListTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Requires adapter, which DbListHandler sets. Select-all is checked only when the adapter
     * reports every row selected. The delete button shows while at least one row is selected.
     */
    void updateSelectionState() {
        if (adapter.isAllSelected()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        if (adapter.hasSelection()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /*
    Deletes a database in the background and shows a progress dialog
     */
    void deleteDatabase(MySqlDBAcct item) {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(2);
        request.setRawResponse(false);
        // The database name goes straight into the query string. For a database named user_wp, the
        // path ends in &db=user_wp.
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deletedb&cpanel_jsonapi_version=2&db="
                + item.getDbName());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // The task starts before the dialog appears. The dialog's message is replaced with the
        // deleting text, and DbDeleteHandler dismisses it on any message it receives.
        new DbListTask(this).execute(new ServiceRequest[]{request});
        progressDialog.setMessage("Deleting Database. Please wait..");
        progressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracks the screen each time the fragment starts, under the title field.
        CommonUtils.trackScreen(getActivity(), title);
    }

}
