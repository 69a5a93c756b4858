/*
 * Hosts the cron job list screen: it inflates the layout, wires listeners and handlers that all
 * share its package-private fields, and loads the list through LoadTask. Loading flows from
 * LoadTask to listHandler, which sorts the rows and binds the adapter. A single delete flows from
 * LoadTask to deleteResultHandler and then back to refreshList. A bulk delete goes from
 * BulkDeleteListener to a TaskProgressDialog, whose start and finish handlers run the DeleteTasks
 * and reload. items holds the full loaded list and filteredItems the subset matching the filter
 * box; a non-empty filteredItems is what other classes read as the list on screen.
 */
package com.talvoza.cpanel.functions.cronjob;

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
import com.talvoza.cpanel.functions.cronjob.adapter.CronjobListAdapter;
import com.talvoza.cpanel.functions.cronjob.model.CronjobItem;
import com.talvoza.cpanel.functions.cronjob.model.CronjobListModel;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * Cronjob Listing Handler
 */
public class CronjobListFragment extends Fragment {
    /**
     * Full list from the last successful load; it stays null until the first load succeeds, which
     * FilterTextWatcher checks before filtering.
     */
    CronjobListModel items;
    /**
     * Shared by list loads and single deletes; LoadTask dismisses it at the end of every response.
     */
    ProgressDialog progressDialog;
    Context context;
    /* Holds the filter box, hidden when the list is empty */
    LinearLayout filterHolder;
    View rootView;
    SwipeMenuListView listView;
    CronjobListAdapter adapter;
    EditText filterEdit;
    /**
     * Rows matching the filter text; when empty, list clicks, swipes and bulk delete fall back to
     * items.
     */
    CronjobListModel filteredItems;
    CheckBox selectAllBox;
    ImageView multiDeleteButton;
    TaskProgressDialog deleteDialog;
    /**
     * DialogState entries for the current bulk delete, index-aligned with pendingTasks.
     */
    Vector pendingItems;
    /**
     * One DeleteTask per entry of pendingItems, executed by DeleteStartHandler and cancelled by
     * DeleteFinishHandler if still running.
     */
    Vector pendingTasks;
    /**
     * Child 0 is shown while loading, 3 once rows are bound, 1 when the list is empty and 2 when a
     * load fails.
     */
    ViewFlipper flipper;
    /**
     * Request ids that LoadTask.handleResponse switches on to tell a list load from a single
     * delete.
     */
    final int ACTION_LOAD = 1;
    final int ACTION_DELETE = 2;
    final int RESULT_NONE = 0;
    final int RESULT_OK = 1;
    final int RESULT_ERROR = 2;
    final int RESULT_ALERT = 3;
    /**
     * Set by LoadTask just before it posts to deleteResultHandler, which shows it as a toast.
     */
    String message;
    /**
     * Handed to the TaskProgressDialog: the start handler executes the pending tasks and the
     * finish handler cancels leftovers and reloads.
     */
    Handler deleteFinishHandler = new DeleteFinishHandler(this);
    Handler deleteStartHandler = new DeleteStartHandler(this);

    /**
     * Attached in onResume and removed in onPause, so filtering runs only while the fragment is
     * resumed.
     */
    TextWatcher filterWatcher = new FilterTextWatcher(this);

    /**
     * Passed to each new adapter so every row checkbox reports back to the fragment.
     */
    View.OnClickListener itemCheckListener = new ItemCheckListener(this);

    Handler listHandler = new ListHandler(this);

    Handler deleteResultHandler = new DeleteResultHandler(this);

    /**
     * Screen name sent to tracking in onStart.
     */
    final String TITLE = "Cron Jobs Listing";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cronjob_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, this.getString(R.string.cron_job_list));

        /* First Initialize variables */
        context = getActivity();
        // Built after context is set, since the dialog needs the activity.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        multiDeleteButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        this.setHasOptionsMenu(true);
        /* Initialize Swipe Menu list */
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new CronjobItemClickListener(this));
        filterEdit = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        // Starts empty, meaning no filter is applied.
        filteredItems = new CronjobListModel();
        MenuCreator creator = new MenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        selectAllBox.setOnClickListener(new SelectAllListener(this));
        multiDeleteButton.setOnClickListener(new BulkDeleteListener(this));
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshListener(this));
        ((ImageView) rootView.findViewById(R.id.imgEmailAddAccount)).setOnClickListener(new AddCronjobListener(this));
        // The first load starts as soon as the views exist.
        refreshList();
        return rootView;
    }

    /**
     * Disable text changed listener
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the same watcher is never attached twice.
        filterEdit.removeTextChangedListener(filterWatcher);
    }

    /**
     * reeable text changed listener
     */
    @Override
    public void onResume() {
        super.onResume();
        filterEdit.addTextChangedListener(filterWatcher);
    }

    /**
     * Load cront jobs
     */
    public void refreshList() {
        /* Show Progress Bar */
        flipper.setDisplayedChild(0);
        // These controls stay hidden until ListHandler shows them for a non-empty list; a reload
        // also clears the selection and the filter.
        multiDeleteButton.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // Clearing the text may fire the watcher, and every command contains the empty string, so
        // filteredItems could fill with all rows; the new model on the next line discards that,
        // keeping empty meaning unfiltered.
        filterEdit.setText("");
        filteredItems = new CronjobListModel();
        ServiceRequest request = new ServiceRequest();
        // The id comes back on the response and routes it to the list branch of LoadTask.
        request.setRequestId(ACTION_LOAD);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Cron&cpanel_jsonapi_func=listcron&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // The request runs off the main thread; its reply is handled in LoadTask.onPostExecute.
        new LoadTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Update select all state after any action
     */
    void updateSelectionState() {
        // Called after row and select-all clicks so the header checkbox and bulk delete button
        // match the adapter.
        if (adapter.allSelected()) {
            selectAllBox.setChecked(true);
        }else
            selectAllBox.setChecked(false);
        if(adapter.anySelected())
            this.multiDeleteButton.setVisibility(View.VISIBLE);
        else
            this.multiDeleteButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Delete a single cron job
     * @param item the cron job to delete
     */
    void deleteItem(CronjobItem item) {
        ServiceRequest request = new ServiceRequest();
        // ACTION_DELETE routes the reply to the single-delete branch of LoadTask, which posts to
        // deleteResultHandler on success.
        request.setRequestId(ACTION_DELETE);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Cron&cpanel_jsonapi_func=remove_line&cpanel_jsonapi_version=2&linekey=" + item.getLinekey());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new LoadTask(this).execute(new ServiceRequest[]{request});
        // The dialog stays up until LoadTask dismisses it.
        progressDialog.setMessage("Deleting Email account. Please wait..");
        progressDialog.show();
    }

    /**
     * Track screen view
     */
    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(this.getActivity(), TITLE);
    }
}
