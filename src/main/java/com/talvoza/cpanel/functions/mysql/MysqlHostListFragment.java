/*
 * Lists the account's authorized remote MySQL hosts and lets the user filter, select and delete
 * them. loadHosts and deauthorizeHost build cPanel requests with ids 1 and 2 and run them through
 * HostRequestTask. The helper classes created with this fragment receive the results through its
 * handlers and listeners and share its state, such as the host lists, the adapter, the select-all
 * box and the progress dialog. The view fields are bound in onCreateView before the first load,
 * and the filter watcher is attached only between onResume and onPause.
 */
package com.talvoza.cpanel.functions.mysql;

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
import com.talvoza.cpanel.functions.mysql.adapter.DbHostsAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBHostsItem;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBHostsList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

public class MysqlHostListFragment extends Fragment {



    final String screenTitle = "MySQL Host Listing";
    final int typeOne = 1;
    final int typeNone = 0;
    final int typeSingle = 1;
    final int typeMulti = 2;
    final int typeAll = 3;
    ProgressDialog progressDialog;
    ViewFlipper flipper;
    Vector<DeleteHostTask> deleteTasks;
    DbHostsAdapter hostsAdapter;
    Context context;
    Vector<DialogState> selectedHosts;
    MySqlDBHostsList allHosts;
    LinearLayout filterHolder;
    CheckBox selectAllBox;
    EditText filterInput;
    SwipeMenuListView menuListView;
    TaskProgressDialog deleteDialog;
    MySqlDBHostsList filteredHosts;
    ImageView multiDeleteButton;
    final int typeFilter = 2;
    String resultMessage;
    View rootView;

    /**
     * These are created when the fragment is constructed, before any view exists, and each
     * receives this fragment as its owner.
     */
    Handler deleteCompleteHandler = new HostDeleteCompleteHandler(this);
    Handler deleteStartHandler = new HostDeleteStartHandler(this);

    TextWatcher filterWatcher = new HostFilterWatcher(this);

    Handler listHandler = new MySqlHostsUpdateHandler(this);

    View.OnClickListener hostCheckListener = new HostCheckClickListener(this);

    Handler hostDeletedHandler = new HostDeletedToastHandler(this);


    public MysqlHostListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_mysql_host_db_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.list_of_mysql_host_title));
        context = getActivity();

        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        multiDeleteButton = (ImageView) rootView.findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        // Together with onCreateOptionsMenu, which clears the menu, this removes items already
        // added to the options menu while this screen is shown.
        setHasOptionsMenu(true);
        menuListView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredHosts = new MySqlDBHostsList();

        rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.imgRefresh).setOnClickListener(new RefreshClickListener(this));
        rootView.findViewById(R.id.imgEmailAddAccount).setOnClickListener(new OpenAddHostClickListener(this));
        // The load must come after the views above are bound, since loadHosts resets the flipper,
        // delete button, select-all box and filter text.
        loadHosts();

        HostMenuCreator menuCreator = new HostMenuCreator(this);
        menuListView.setMenuCreator(menuCreator);
        menuListView.setOnMenuItemClickListener(new HostMenuItemClickListener(this));

        selectAllBox.setOnClickListener(new SelectAllHostsClickListener(this));
        multiDeleteButton.setOnClickListener(new DeleteSelectedHostsClickListener(this));

        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Removing the watcher on pause and adding it on resume keeps at most one copy attached.
        // Because onCreateView clears the filter before onResume, that first clear does not reach
        // the watcher.
        filterInput.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        filterInput.addTextChangedListener(filterWatcher);
    }

    /**
     * Called by HomeScreenActivity when a sub-screen reports a change.
     */
    public void refreshList() {
        loadHosts();
    }

    public void loadHosts()
    {
        // Child 0 is shown at the start of each load, and the delete button and select-all box are
        // hidden and cleared, so no selection survives a reload.
        flipper.setDisplayedChild(0);
        multiDeleteButton.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        // Later reloads, such as from the refresh button, run while the watcher is attached, so
        // this clear passes through it.
        filterInput.setText("");

        // A fresh filtered list drops any earlier filter result before the new reply arrives.
        filteredHosts = new MySqlDBHostsList();

        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=listhosts&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        new HostRequestTask(this).execute(new ServiceRequest[]{request});
    }

    void updateSelectionViews()
    {
        // hostsAdapter must already be set. Select-all is checked exactly when the adapter reports
        // all rows selected, and the delete button shows exactly when it reports any selection.
        if (hostsAdapter.isAllSelected())
        {
            selectAllBox.setChecked(true);
        }
        else
        {
            selectAllBox.setChecked(false);
        }

        if (hostsAdapter.hasSelection())
        {
            multiDeleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            multiDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes one host with request id 2, appending the URL-encoded host to the path. The progress
     * text is switched to the deleting message and is not restored here, so later shows keep it.
     */
    void deauthorizeHost(MySqlDBHostsItem item)
    {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(2);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deauthorizehost&cpanel_jsonapi_version=2&host="+URLEncoder.encode(item.getHost()));
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // The task is started before the dialog is shown, but its result is handled later on the
        // main thread, so the dialog is up before any result arrives.
        new HostRequestTask(this).execute(new ServiceRequest[]{request});
        progressDialog.setMessage(context.getString(R.string.deleting_host_please_wait));
        progressDialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clearing before the super call removes items inflated earlier into this menu.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // The screen is tracked under the fixed title on each start, not only the first.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }

}
