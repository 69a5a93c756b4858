/*
 * Lists the cPanel email accounts, with search, multi-select and delete. onCreateView finds the
 * views and wires listener and handler objects; each holds this fragment and reads its
 * package-private fields. It then starts the first load. Loading and single deletes both POST to
 * the cPanel JSON API through EmailAccountListTask, told apart by request id flagLoad (1) or
 * flagDelete (2).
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
import com.talvoza.cpanel.functions.email.adapter.EmailAccountAdapter;
import com.talvoza.cpanel.functions.email.model.EmailAcct;
import com.talvoza.cpanel.functions.email.model.EmailAcctLoader;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class EmailAccountListFragment extends Fragment {
    SwipeMenuListView accountListView;
    /**
     * allAccounts holds the last loaded list; filteredAccounts holds search matches and is
     * replaced by an empty loader on every load.
     */
    EmailAcctLoader allAccounts, filteredAccounts;
    EmailAccountAdapter accountAdapter;
    View rootView;
    Context context;
    ProgressDialog progressDialog;
    EditText filterInput;
    CheckBox selectAllBox;
    LinearLayout filterHolder;
    ViewFlipper viewFlipper;
    ImageView deleteIcon;
    /**
     * Request ids that EmailAccountListTask receives: 1 for a list load, 2 for a delete.
     */
    final int flagLoad = 1, flagDelete = 2;
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * constructs this fragment.
     */
    Handler deleteCloseHandler = new DeleteFinishedHandler(this),
            deleteStartHandler = new AccountDeleteStartHandler(this);
    TextWatcher filterWatcher = new EmailAccountFilterWatcher(this);
    View.OnClickListener checkClickListener = new AccountCheckClickListener(this);
    Handler listLoadedHandler = new AccountListUpdateHandler(this);
    TaskProgressDialog deleteDialog;
    Vector deleteItems;
    Vector deleteTasks;
    String statusMessage;
    final int flagNone = 0, flagSuccess = 1, flagFailed = 2, flagRetry = 3;
    final String screenTitle = "Email Account Listing";
    Handler deleteResultHandler = new AccountDeleteResultHandler(this);

    public EmailAccountListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_account_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.email_account_list));
        // The hosting activity is stored before the progress dialog is built, because the dialog
        // and the tasks need it.
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        deleteIcon = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        accountListView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        accountListView.setOnItemClickListener(new AccountItemClickListener(this));
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        // Created here, before any listener can read it; loadAccounts replaces it again right
        // after.
        filteredAccounts = new EmailAcctLoader();
        ((ImageView) rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new CreateAccountClickListener(this));
        DeleteMenuCreator creator = new DeleteMenuCreator(this);
        accountListView.setMenuCreator(creator);
        accountListView.setOnMenuItemClickListener(new AccountDeleteMenuItemClickListener(this));
        selectAllBox.setOnClickListener(new AccountSelectAllClickListener(this));
        deleteIcon.setOnClickListener(new AccountDeleteSelectedClickListener(this));
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new AccountReloadClickListener(this));
        loadAccounts();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher here and re-adding it in onResume keeps exactly one registration;
        // without this, each resume would add another and every edit would filter several times.
        filterInput.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterInput.addTextChangedListener(filterWatcher);
    }

    /**
     * Called by HomeScreenActivity to reload this list; same as loadAccounts().
     */
    public void refreshList() {
        loadAccounts();
    }

    public void loadAccounts() {
        // Shows the first flipper child and hides the delete icon and select-all box, which stay
        // hidden until rows are selected or loaded.
        viewFlipper.setDisplayedChild(0);
        deleteIcon.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // If the watcher is attached, clearing the text runs it once over the old list; the next
        // step throws that result away.
        filterInput.setText("");
        filteredAccounts = new EmailAcctLoader();
        ServiceRequest req = new ServiceRequest();
        req.setRequestId(flagLoad);
        req.setRawResponse(false);
        req.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=listpopswithdisk&cpanel_jsonapi_version=2");
        req.setMethod("POST");
        req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        req.setSecure(true);
        req.setUsername(AppConfig.username);
        req.setPassword(AppConfig.password);
        EmailAccountListTask eat = new EmailAccountListTask(this);
        eat.execute(new ServiceRequest[]{req});
    }

    /**
     * Keeps the header in step with the adapter. Select-all is checked only when every row is
     * selected, and the delete icon shows when at least one row is. AccountCheckClickListener
     * calls this after each checkbox click.
     */
    void updateSelection() {
        if (accountAdapter.allSelected())
            selectAllBox.setChecked(true);
        else
            selectAllBox.setChecked(false);
        if (accountAdapter.anySelected())
            deleteIcon.setVisibility(View.VISIBLE);
        else
            deleteIcon.setVisibility(View.INVISIBLE);

    }


    /**
     * Sends a delpop request for one account and shows the blocking progress dialog. The reply
     * goes to a new EmailAccountListTask, which tells it apart from a load by flagDelete.
     */
    void deleteAccount(EmailAcct account) {
        ServiceRequest req = new ServiceRequest();
        req.setRequestId(flagDelete);
        req.setRawResponse(false);
        // The user parameter carries the cPanel login; the account's own user part goes in email,
        // with its domain in domain.
        req.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delpop&cpanel_jsonapi_version=2&user=" + AppConfig.username +
                "&domain=" + account.getDomain() + "&email=" + account.getUser());
        req.setMethod("POST");
        req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        req.setSecure(true);
        req.setUsername(AppConfig.username);
        req.setPassword(AppConfig.password);
        EmailAccountListTask eat = new EmailAccountListTask(this);
        eat.execute(new ServiceRequest[]{req});
        progressDialog.setMessage("Deleting Email account. Please wait..");
        progressDialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sends the screen title to tracking each time the fragment starts, not only when it is
        // first created.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }

}
