/*
 * Screen that lists default email addresses, with a domain filter and a refresh button.
 * loadDefaultEmails shows the loading child of the ViewFlipper, clears the filter and starts a
 * LoadDefaultEmailsTask. On success, that task stores the parsed list in allEmails, and
 * ListUpdateHandler in resultHandler builds the adapter. DomainFilterWatcher copies matching items
 * from allEmails into filteredEmails, and the item click listener reads from whichever list the
 * adapter is showing.
 */
package com.talvoza.cpanel.functions.email;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.adapter.DefaultEmailAdapter;
import com.talvoza.cpanel.functions.email.model.DefaultEmailLoader;
import com.talvoza.cpanel.util.ServiceRequest;

public class DefaultEmailListFragment extends Fragment {
    SwipeMenuListView listView;
    Context context;
    ViewFlipper viewFlipper;
    LinearLayout filterHolder;
    View rootView;
    EditText filterInput;
    /**
     * allEmails holds the last loaded list and is set by LoadDefaultEmailsTask; filteredEmails is
     * replaced with an empty loader on each load.
     */
    DefaultEmailLoader allEmails, filteredEmails;
    DefaultEmailAdapter adapter;
    /**
     * Child indexes of the ViewFlipper: 0 loading, 1 empty (stateNoAccounts names the same child),
     * 2 error, 3 list.
     */
    final int stateEmpty = 1, stateLoading = 0, stateNoAccounts = 1, stateError = 2, stateList = 3;
    /**
     * Emptied by each load, then filled with the server error text by LoadDefaultEmailsTask when
     * the reply reports failure.
     */
    String errorText;

    public DefaultEmailListFragment() {
    }

    /**
     * Attached in onResume and removed in onPause, so it is registered once per resume instead of
     * being added again each time.
     */
    TextWatcher filterWatcher = new DomainFilterWatcher(DefaultEmailListFragment.this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_default_email_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.list_of_default_email_title));
        context = getActivity();
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        listView = (SwipeMenuListView) rootView.findViewById(
                R.id.lvAccountListing);
        listView.setOnItemClickListener(new DefaultEmailItemClickListener(DefaultEmailListFragment.this));
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredEmails = new DefaultEmailLoader();
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshClickListener(DefaultEmailListFragment.this));
        // The load starts as soon as the view is built, before onResume attaches the filter
        // watcher.
        loadDefaultEmails();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        filterInput.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterInput.addTextChangedListener(filterWatcher);

    }

    /**
     * Called by HomeScreenActivity to reload this list; same as loadDefaultEmails().
     */
    public void refreshList() {
        loadDefaultEmails();
    }

    public void loadDefaultEmails() {
        viewFlipper.setDisplayedChild(stateLoading);
        errorText = "";
        // While the watcher is attached, clearing the filter runs it with empty text, which every
        // domain contains, so the old list is shown in full until the reload finishes.
        filterInput.setText("");
        // A new empty loader makes item clicks index allEmails until the filter is used again.
        filteredEmails = new DefaultEmailLoader();
        ServiceRequest request = new ServiceRequest();
        // Id 1 is the only request id that LoadDefaultEmailsTask handles.
        request.setRequestId(1);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=listdefaultaddresses&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        LoadDefaultEmailsTask loadDefaultEmailsTask = new LoadDefaultEmailsTask(DefaultEmailListFragment.this);
        loadDefaultEmailsTask.execute(request);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu leaves this screen with no options items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Built with the fields, before onCreateView; message 0 shows the loaded list.
     */
    Handler resultHandler = new ListUpdateHandler(DefaultEmailListFragment.this);
    final String title = "Default Email Listing";

    @Override
    public void onStart() {
        super.onStart();

        CommonUtils.trackScreen(getActivity(), title);

    }
}
