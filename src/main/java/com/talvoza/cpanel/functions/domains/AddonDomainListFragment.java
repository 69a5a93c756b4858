/*
 * Shows the configured account's addon domains in a swipe list, with a filter box, a select-all
 * box and a bulk-delete icon. onCreateView wires the views to listener objects that each hold this
 * fragment and read or write its package-private fields, then starts a load. loadAddonDomains
 * resets the filter and the selection controls and sends the AddonDomain listaddondomains call
 * through DomainActionTask. The handler fields receive the results of loading and deleting. The
 * filter watcher is attached only between onResume and onPause.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.domains.adapter.AddOnDomainAdapter;
import com.talvoza.cpanel.functions.domains.model.AddOnDomainList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Lists the account's addon domains with filtering and swipe-to-delete.
 */
public class AddonDomainListFragment extends Fragment {

    /**
     * These are state codes. The step values follow the row statuses used with the task dialogs in
     * this package: 1 running, 2 success, 3 failure.
     */
    final int idleState = 0;
    final int loadingState = 1;
    final int successState = 2;
    final int errorState = 3;
    final int stepLoading = 1;
    final int stepSuccess = 2;
    final int stepError = 3;
    final String TITLE = "Addon Domain Listing";
    /**
     * Each listener and handler is created once per fragment instance and reaches straight into
     * this fragment's fields.
     */
    TextWatcher filterWatcher = new DomainFilterWatcher(this);
    Handler loadHandler = new DomainListHandler(this);
    Handler addonDeleteHandler = new AddonDeleteResultHandler(this);
    Handler ftpDeleteHandler = new FtpDeleteResultHandler(this);
    Handler deleteFinishHandler = new AddonCancelTasksHandler(this);
    Handler deleteStartHandler = new ExecuteTasksHandler(this);
    View.OnClickListener itemCheckListener = new SelectCheckBoxClickListener(this);
    boolean deleteFtp = false;
    Context context;
    View rootView;
    ViewFlipper viewFlipper;
    SwipeMenuListView listView;
    LinearLayout filterHolder;
    EditText filterInput;
    ImageView deleteIcon;
    CheckBox selectAllBox;
    AddOnDomainList addonList;
    AddOnDomainList filteredList;
    AddOnDomainAdapter adapter;
    ProgressDialog progressDialog;
    String ftpUser = "";
    Vector<DialogState> selectedItems;
    boolean singleDelete = false;
    Vector<AddonDeleteTask> selectedTasks;
    String pendingMessage;
    TaskProgressDialog actionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_domain_account_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.addon_domain_list));
        // Touching outside does not cancel the progress dialog, so it stays up until code
        // dismisses it.
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage(getString(R.string.loading_));
        this.progressDialog.setCanceledOnTouchOutside(false);

        context = getActivity();
        this.setHasOptionsMenu(true);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        deleteIcon = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new AddonDomainItemClickListener(this));
        // Both the swipe menu items and the clicks on them are handled by objects built with this
        // fragment.
        SwipeMenuCreator creator = new AddonDeleteMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new AddonDeleteMenuItemClickListener(this));
        (rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new AddonAddDomainClickListener(this));

        selectAllBox.setOnClickListener(new AddonSelectAllClickListener(this));
        deleteIcon.setOnClickListener(new AddonDeleteSelectedClickListener(this));

        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        // filteredList starts empty rather than null, so the filter and delete code can use it
        // before the first load.
        filteredList = new AddOnDomainList();
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new AddonRefreshClickListener(this));

        // A load starts each time the view is created.
        loadAddonDomains();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the watcher detached while paused, text changes such as the setText("") in
        // loadAddonDomains do not refilter; onResume attaches it again.
        filterInput.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterInput.addTextChangedListener(filterWatcher);
    }

    public void refreshList() {
        loadAddonDomains();
    }

    public void loadAddonDomains() {
        // Flipper child 0 is shown while loading. The delete icon and the select-all box are
        // hidden and unchecked until a list arrives.
        viewFlipper.setDisplayedChild(0);
        deleteIcon.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // Clearing the filter text and replacing filteredList drops any earlier filter results
        // before new data comes in.
        filterInput.setText("");
        filteredList = new AddOnDomainList();
        ServiceRequest request = new ServiceRequest();
        // Request id 1 lets the response handler tell the listing call apart; SubDomainListTask
        // also uses id 1 for its listing.
        request.setRequestId(1);
        request.setRawResponse(false);
        // cpanel_jsonapi_version=2 asks for the API 2 reply, which the tasks in this package read
        // under cpanelresult.
        request.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // The credentials are read from the static AppConfig fields at the moment of the call.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new DomainActionTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Only the name is shown in the prompt. subdomain and ftpUser go to the confirm listener.
     */
    void confirmDelete(String name, String subdomain, String ftpUser) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.are_you_sure_);
        View promptView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_addon_delete, null);
        ((TextView) promptView.findViewById(R.id.txtDialogAddonMsg)).setText(
                "Delete Addon domain '" + name + "'");
        builder.setView(promptView);
        // The positive listener receives all three values; the negative one gets only the
        // fragment.
        builder.setPositiveButton("Yes", new ConfirmDeleteClickListener(this, name, subdomain, ftpUser));
        builder.setNegativeButton("No", new AddonCancelClickListener(this));
        builder.create().show();
    }

    void updateSelectAllState() {
        // The select-all box is checked only when the adapter reports every row selected. The
        // delete icon is visible while at least one row is selected.
        if (adapter.areAllSelected()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        if (adapter.isAnySelected()) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is reported under TITLE each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), TITLE);
    }
}
