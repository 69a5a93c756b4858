/*
 * Lists email or domain forwarders, depending on the "isdomain" argument, with filtering,
 * swipe-to-delete, select-all and multi-delete. reloadList resets the list state and sends
 * listdomainforwards or listforwards through ForwarderActionTask. The filter watcher is attached
 * in onResume and removed in onPause. Confirmed deletes report back through the handler fields,
 * and DeleteResultHandler reloads the list on success.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.talvoza.cpanel.functions.domains.adapter.ForwarderAdapter;
import com.talvoza.cpanel.functions.domains.model.ForwarderAcctList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class ForwarderListingFragment extends Fragment {
    Vector<ForwarderBulkDeleteTask> deleteTasks;
    SwipeMenuListView listView;
    EditText filterInput;
    Context context;
    View rootView;
    ProgressDialog progressDialog;
    TaskProgressDialog deleteDialog;
    LinearLayout filterHolder;
    ViewFlipper viewFlipper;
    CheckBox selectAllCheckBox;
    ImageView multiDeleteButton;
    ForwarderAcctList accounts;
    /**
     * Replaced with an empty list on every reload.
     */
    ForwarderAcctList filteredAccounts;
    /**
     * Read once in onCreateView. It picks both the title and the API call.
     */
    boolean isDomainListing;
    final int domainListingType = 1;
    final int emailListingType = 2;
    /**
     * Child indexes of viewFlipper. reloadList returns to defaultPage while the list loads.
     */
    final int defaultPage = 0;
    final int listPage = 1;
    final int formPage = 2;
    final int resultPage = 3;
    ForwarderAdapter adapter;
    /**
     * The text DeleteResultHandler shows in its toast after a successful delete.
     */
    String statusMessage;
    Vector<DialogState> selectedItems;

    public ForwarderListingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forwarder_account_listing, container, false);
        context = this.getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        multiDeleteButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        setHasOptionsMenu(true);
        // getArguments must be non-null here. A missing "isdomain" key reads as false, which
        // selects the email listing.
        isDomainListing = getArguments().getBoolean("isdomain");
        if (isDomainListing) {
            CommonUtils.setLayoutTitle(rootView, getString(R.string.list_of_domain_forwarder));
        } else {
            CommonUtils.setLayoutTitle(rootView, getString(R.string.list_of_email_forwarders));
        }
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        ForwarderMenuCreator creator = new ForwarderMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new ForwarderMenuItemClickListener(this));
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredAccounts = new ForwarderAcctList();
        ImageView addButton = (ImageView) rootView.findViewById(R.id.imgEmailAddAccount);
        addButton.setOnClickListener(new OpenEditorClickListener(this));
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));
        multiDeleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
        ImageView refresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new ReloadClickListener(this));
        // Called from onCreateView before onResume attaches the watcher, so clearing the filter
        // here triggers no filtering.
        reloadList();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the watcher is attached once and only while the fragment is
        // resumed.
        filterInput.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterInput.addTextChangedListener(filterWatcher);
    }

    /**
     * Initialized at construction, so it exists before onResume first adds it.
     */
    TextWatcher filterWatcher = new SearchTextWatcher(this);

    public void reloadList() {
        viewFlipper.setDisplayedChild(defaultPage);
        multiDeleteButton.setVisibility(View.INVISIBLE);
        selectAllCheckBox.setVisibility(View.INVISIBLE);
        selectAllCheckBox.setChecked(false);
        // On later reloads while resumed, the watcher sees this change.
        filterInput.setText("");
        filteredAccounts = new ForwarderAcctList();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        if (isDomainListing) {
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=listdomainforwards&cpanel_jsonapi_version=2");
        } else {
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=listforwards&cpanel_jsonapi_version=2");
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        (new ForwarderActionTask(this)).execute(new ServiceRequest[]{request});
    }

    public void refreshList() {
        reloadList();
    }

    /**
     * Handlers that list and delete work posts back to. Each keeps a reference to this fragment.
     */
    Handler refreshHandler = new ListLoadHandler(this);
    Handler deleteResultHandler = new DeleteResultHandler(this);
    Handler deleteFinishHandler = new DeleteFinishHandler(this);
    Handler deleteStartHandler = new DeleteStartHandler(this);

    /**
     * "Yes" passes dest and forward to DeleteConfirmListener. "No" uses a listener that does
     * nothing, so the dialog simply closes.
     */
    void confirmDelete(String dest, String forward) {
        AlertDialog.Builder confirmation = new AlertDialog.Builder(context);
        confirmation.setTitle(R.string.are_you_sure_);
        confirmation.setPositiveButton("Yes", new DeleteConfirmListener(this, dest, forward));
        confirmation.setNegativeButton("No", new NoOpDialogListener(this));
        confirmation.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items the activity or other fragments added, so this screen shows no options
        // menu items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    View.OnClickListener itemCheckListener = new ForwarderCheckListener(this);

    /**
     * Keeps the header controls in step with the adapter. With 3 of 5 rows selected, select-all is
     * unchecked and the delete button is visible. With 0 selected, it is unchecked and the button
     * is hidden.
     */
    void updateSelectionState() {
        if (adapter.areAllSelected()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
        if (adapter.isAnySelected()) {
            multiDeleteButton.setVisibility(View.VISIBLE);
        } else {
            multiDeleteButton.setVisibility(View.INVISIBLE);
        }
    }


    final String screenTitle="Forwarder Listing";
    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(),screenTitle);
    }
}
