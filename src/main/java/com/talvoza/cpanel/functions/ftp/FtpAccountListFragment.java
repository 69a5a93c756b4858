/*
 * Lists the FTP accounts of the logged-in cPanel user, with filtering, per-row and select-all
 * checkboxes, swipe-to-delete and reload. loadAccounts sends a listftpwithdisk request through
 * ListAccountsTask, and deleteAccount sends delftp through the same task class; the request IDs
 * listCode and deleteCode tell the two apart. Helper classes hold this fragment and share its
 * fields: the list handler builds the adapter over accountList, the filter watcher fills
 * filteredList, and the item listeners read both. deleteDoneHandler, an FtpDeleteHandler,
 * dismisses the dialog, shows toastText and calls loadAccounts again.
 */
package com.talvoza.cpanel.functions.ftp;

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
import com.talvoza.cpanel.functions.ftp.adapter.FTPAccountAdapter;
import com.talvoza.cpanel.functions.ftp.model.AccountList;
import com.talvoza.cpanel.functions.ftp.model.FTPAcct;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class FtpAccountListFragment extends Fragment {

    Context context;
    ImageView multiDeleteButton;
    CheckBox selectAllBox;
    SwipeMenuListView listView;
    ViewFlipper flipper;
    String toastText;
    ProgressDialog progressDialog;
    FTPAccountAdapter adapter;
    /**
     * Holds the full list from the server; filteredList holds the current filter's matches and is
     * emptied on every load.
     */
    AccountList accountList;
    AccountList filteredList;
    Vector deleteSteps;
    Vector deleteTasks;
    LinearLayout filterHolder;
    EditText filterField;
    View rootView;

    /**
     * Request IDs: 1 for the account listing and 2 for a delete.
     */
    final int listCode = 1;
    final int deleteCode = 2;
    final int noneCode = 0;
    final int selectCode = 1;
    final int suspendCode = 2;
    final int refreshCode = 3;

    TaskProgressDialog deleteDialog;

    final String title = "FTP Account Listing";
    Handler deleteResultHandler = new DeleteResultHandler(this);
    Handler deleteStartHandler = new DeleteStartHandler(this);
    TextWatcher filterWatcher = new FtpFilterWatcher(this);
    View.OnClickListener itemCheckListener = new FtpItemCheckListener(this);
    Handler listHandler = new FtpListHandler(this);
    Handler deleteDoneHandler = new FtpDeleteHandler(this);

    public FtpAccountListFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ftp_account_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.ftp_account_listing));
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        multiDeleteButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        // Show menu
        setHasOptionsMenu(true);
        // Initialize views
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        // Set click listeners
        listView.setOnItemClickListener(new FtpAccountItemClickListener(this));
        filterField = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        // Initialize data
        filteredList = new AccountList();
        // Set listeners
        ImageView imgAdd = (ImageView) rootView.findViewById(R.id.imgEmailAddAccount);
        imgAdd.setOnClickListener(new ShowAddFtpListener(this));
        DeleteMenuCreator creator = new DeleteMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
        selectAllBox.setOnClickListener(new SelectAllClickListener(this));
        multiDeleteButton.setOnClickListener(new DeleteOptionsClickListener(this));
        // Refresh
        ImageView imgRefresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
        imgRefresh.setVisibility(View.VISIBLE);
        imgRefresh.setOnClickListener(new ReloadClickListener(this));
        // Initialize data
        loadAccounts();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Attaching in onResume and detaching in onPause keeps exactly one watcher on the field
        // across resumes and stops filtering while the screen is paused.
        filterField.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterField.addTextChangedListener(filterWatcher);
    }

    public void refreshList() {
        loadAccounts();
    }

    public void loadAccounts() {
        // Shows the first flipper child and hides the selection controls until FtpListHandler sets
        // up the views for the new list.
        flipper.setDisplayedChild(0);
        multiDeleteButton.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // Reset filter
        filterField.setText("");
        // Refresh filtered list
        filteredList = new AccountList();
        // Retrieve the list of accounts from server
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(listCode);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=listftpwithdisk&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new ListAccountsTask(this).execute(new ServiceRequest[]{request});
    }

    void refreshSelection() {
        // Select-all follows adapter.allSelected(), and the delete button is visible only while
        // adapter.anySelected() is true. adapter must already exist, so this only works after a
        // list has loaded.
        if (adapter.allSelected()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        if (adapter.anySelected()) {
            multiDeleteButton.setVisibility(View.VISIBLE);
        } else {
            multiDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    void deleteAccount(FTPAcct ftpAcct, boolean eraseData) {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(deleteCode);
        request.setRawResponse(false);
        // destroy is 1 when eraseData is true and 0 otherwise; for user bob with eraseData false,
        // the path ends user=bob&destroy=0.
        request.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=delftp&cpanel_jsonapi_version=2&user=" + ftpAcct.getUsername() + "&destroy=" + (eraseData ? "1" : "0"));
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // execute returns at once, so the dialog appears after the request has started;
        // FtpDeleteHandler dismisses it.
        new ListAccountsTask(this).execute(new ServiceRequest[]{request});
        progressDialog.setMessage("Deleting FTP account. Please wait..");
        progressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
