/*
 * Screen that lists the MX entries of one domain and lets the user filter, select, add, edit and
 * delete them. onCreateView reads the domain from the "item" argument, wires the views to listener
 * and handler classes that share its package-private fields, and calls load(), which runs a
 * listmxs request through ListLoadTask. SortHandler, held as listHandler, sorts and shows the list
 * on message 0, and DismissHandler, held as deleteResultHandler, closes the progress dialog and
 * reloads after a delete. Deletes go through the same task class with request id 2.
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
import com.talvoza.cpanel.functions.email.adapter.MxAdapter;
import com.talvoza.cpanel.functions.email.model.MxDomainItem;
import com.talvoza.cpanel.functions.email.model.MxItem;
import com.talvoza.cpanel.functions.email.model.MxItemList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class MxListingFragment extends Fragment {
    SwipeMenuListView listView;
    MxAdapter itemAdapter;
    ImageView deleteAllButton;
    CheckBox selectAllBox;
    ViewFlipper viewFlipper;
    EditText filterInput;

    /**
     * Full MX list as loaded; filteredItems is the subset matching the filter text and is replaced
     * by an empty list on each load.
     */
    MxItemList allItems;
    MxItemList filteredItems;

    /**
     * Request ids set on each ServiceRequest: 1 for listing, 2 for deleting an entry.
     */
    final int listRequest = 1;
    final int deleteRequest = 2;
    final int noneState = 0;
    final int loadedState = 1;
    final int errorState = 2;
    final int emptyState = 3;

    Context context;
    LinearLayout filterHolder;
    Vector deleteItems;
    Vector deleteTasks;
    /**
     * One shared progress dialog: the loading message is set in onCreateView, deleteItem swaps in
     * its own message, and DismissHandler dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Stays empty if no usable "item" argument was given, and the list request then carries an
     * empty domain parameter.
     */
    String domainName;
    String resultMessage;
    MxDomainItem domainItem = null;
    TaskProgressDialog deleteDialog;
    View rootView;
    /**
     * The handlers are created with the fragment, so the no-argument Handler constructor binds
     * them to the looper of the thread that constructs it.
     */
    Handler deleteCloseHandler = new MxDeleteCloseHandler(this);
    Handler deleteStartHandler = new MxExecuteDeleteHandler(this);

    TextWatcher searchWatcher = new MxEntryFilterWatcher(this);

    View.OnClickListener checkBoxListener = new CheckBoxClickListener(this);

    Handler listHandler = new SortHandler(this);

    Handler deleteResultHandler = new DismissHandler(this);
    final String title;

    public MxListingFragment() {
        this.domainName = "";
        this.title = "MX Entry Listing";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mx_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.mx_entry_maintenance));
        context = getActivity();
        // A missing arguments bundle or an "item" of another type is caught here, leaving
        // domainName empty.
        try {
            domainItem = (MxDomainItem) getArguments().getSerializable("item");
            if (domainItem != null) {
                domainName = domainItem.getDomain();
            }
        } catch (Exception e) {

        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        deleteAllButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new MxItemClickListener(this));
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        // Created before load() so the filter watcher and click handlers never find filteredItems
        // null, even before the first reply.
        filteredItems = new MxItemList();
        ((ImageView) rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new AddClickListener(this));
        MenuCreator creator = new MenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        selectAllBox.setOnClickListener(new MxSelectionListener(this));
        deleteAllButton.setOnClickListener(new MxDeleteSelectedClickListener(this));
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new MxRefreshClickListener(this));
        // load() must come after every view lookup above, since it uses the flipper, the selection
        // controls and the filter input.
        load();
        return rootView;
    }

    public void onPause() {
        super.onPause();
        // Paired with onResume so the watcher is registered at most once and only while the
        // fragment is resumed.
        filterInput.removeTextChangedListener(searchWatcher);
    }

    public void onResume() {
        super.onResume();
        filterInput.addTextChangedListener(searchWatcher);
    }

    /**
     * Called by HomeScreenActivity to reload this list; same as load().
     */
    public void refreshList() {
        load();
    }

    public void load() {
        // Child 0 is shown while loading; the selection controls are hidden and reset because the
        // new list starts with nothing selected.
        viewFlipper.setDisplayedChild(0);
        deleteAllButton.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // If the watcher is attached, clearing the input fires it against the previous allItems,
        // before filteredItems is replaced on the next line.
        filterInput.setText("");
        filteredItems = new MxItemList();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(listRequest);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=listmxs&cpanel_jsonapi_version=2&domain=" + domainName);
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // The task runs asynchronously, so load returns at once with the loading child still
        // shown.
        new ListLoadTask(this).execute(new ServiceRequest[]{request});
    }

    void refreshSelection() {
        // The select-all box mirrors a full selection, while the delete button shows as soon as at
        // least one row is checked, so the two checks are kept separate.
        if (itemAdapter.allSelected()) {
            selectAllBox.setChecked(true);
        }
        else {
            selectAllBox.setChecked(false);
        }
        if (itemAdapter.anySelected()) {
            deleteAllButton.setVisibility(View.VISIBLE);
        }
        else {
            deleteAllButton.setVisibility(View.INVISIBLE);
        }
    }

    void deleteItem(MxItem item) {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(deleteRequest);
        request.setRawResponse(false);
        // The entry is identified by domain, exchange and preference together, all taken from the
        // item rather than from domainName.
        request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delmx&cpanel_jsonapi_version=2&domain=" + item.getDomain() + "&exchange=" + item.getMx() + "&preference=" + item.getPriority());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // Uses the same task class as load; only the request id differs.
        new ListLoadTask(this).execute(new ServiceRequest[]{request});
        // The dialog is shown after the task is started; DismissHandler dismisses it on every
        // message it gets.
        progressDialog.setMessage("Deleting MX Entry. Please wait..");
        progressDialog.show();
    }

    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), "MX Entry Listing");
    }
}
