/*
 * Shows and edits the email archiving settings, either for one domain or for the server default.
 * Domain mode applies only when the fragment arguments carry a non-null ArchiveMailingItem.
 * onCreateView wires the views and then calls fetchData. fetchData queues two DialogState
 * requests, the archive type list and the current configuration, lists them in a
 * TaskProgressDialog and starts only the first ArchiveConfigTask. populateItems turns archiveTypes
 * into one row per type inside contentLayout and keeps those rows in itemViews in the same order.
 * saveConfiguration later reads the rows back by that shared index to build its POST body.
 * hasDomain is set once in onCreateView, and both fetching and saving use it to choose between the
 * domain and default API functions.
 */
package com.talvoza.cpanel.functions.email;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.ArchiveMailingItem;
import com.talvoza.cpanel.functions.email.model.ArchiveTypes;
import com.talvoza.cpanel.functions.email.model.ArchiveTypesLoader;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.ArrayList;
import java.util.Vector;

public class ArchiveConfigFragment extends Fragment {
    View rootView;
    Context context;
    ProgressDialog progressDialog;
    LinearLayout archiveLayout;
    TextView domainText;
    TextView diskUsedText;
    /**
     * Holds the domain being configured; it stays null in default mode, and its domain and disk
     * usage fill the header texts.
     */
    ArchiveMailingItem item;

    /* Default and archive fetch requests */
    final int getRequestType = 0;
    /**
     * getRequestType tags the archive-types request and setRequestType tags the configuration
     * request; each value is placed on both the ServiceRequest and its DialogState, so a result
     * can be matched to its step even though both are fetches.
     */
    final int setRequestType = 1;
    /**
     * requests and fetchTasks are parallel lists: the task at index i runs the request held by the
     * state at index i. Both lists are replaced with new ones on every fetchData call.
     */
    Vector<DialogState> requests;
    Vector<ArchiveConfigTask> fetchTasks;

    TaskProgressDialog taskDialog;
    /**
     * saveConfiguration and populateItems both walk getTypes() with the same index they use for
     * itemViews, so the list must keep its order and size between populating and saving.
     */
    ArchiveTypesLoader archiveTypes;

    ItemViewHolder itemHolder;
    LayoutInflater inflater;
    /**
     * Inflated rows, one per archive type and in type order; null until populateItems first runs.
     */
    ArrayList itemViews = null;
    LinearLayout contentLayout;
    /**
     * Becomes true only when the arguments yield a non-null item; a missing or unreadable argument
     * leaves default mode.
     */
    boolean hasDomain = false;
    final String title = "Archive Configuration";

    /**
     * When true at detach time, the host activity refreshes its archived domains once and the flag
     * is cleared, so a later detach does not refresh again.
     */
    boolean refreshHomeOnDetach = false;

    /**
     * Each handler is bound to this fragment; the fetch start and close handlers are passed to the
     * TaskProgressDialog built in fetchData.
     */
    Handler saveHandler = new ArchiveSavedHandler(this);
    Handler fetchStartHandler = new EmptyMessageHandler(this);
    Handler fetchCloseHandler = new FetchCompleteHandler(this);
    
    String resultMessage;

    /**
     * The progress dialog, the domain text and the content layout are all set up before fetchData
     * runs at the end, because the fetch uses the dialog and, in domain mode, reads the domain
     * back from domainText.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) { 
        rootView = inflater.inflate(R.layout.fragment_archive_configuration, container, false);

        context = getActivity();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        setHasOptionsMenu(true);

        archiveLayout = (LinearLayout) rootView.findViewById(R.id.llArchiveCfg);
        domainText = (TextView) rootView.findViewById(R.id.txtArchiveCfgDomain);
        diskUsedText = (TextView) rootView.findViewById(R.id.txtArchiveCfgDiskUsed);
        
        try {
            // Any failure here, such as absent arguments or a value of another type, is caught by
            // the empty catch below, which leaves hasDomain false and the screen in default mode.
            item = (ArchiveMailingItem) this.getArguments().getSerializable("item");
            
            if ( item != null ) {
                hasDomain = true;
                archiveLayout.setVisibility(View.VISIBLE);
                domainText.setText(item.getDomain());
                diskUsedText.setText(item.getDiskused());
                
                ImageView footerButton = (ImageView) rootView.findViewById(R.id.imgFooterList);
                footerButton.setVisibility(View.VISIBLE);
    
                // Handle footer click events
                CommonUtils.setFooterClickListener(rootView, getFragmentManager());
            }
        } catch (Exception e) {
            
        }
        // The title follows the mode: the domain title when an item was passed, otherwise the
        // default title.
        if ( hasDomain == true ) 
            CommonUtils.setLayoutTitle(rootView, getString(R.string.set_archive_domain_title));
        else
            CommonUtils.setLayoutTitle(rootView, getString(R.string.set_archive_default_title));
        
        contentLayout = (LinearLayout) rootView.findViewById(R.id.llArchiveCnfgContent);
        
        Button updateAction = (Button) rootView.findViewById(R.id.btnSubmit);
        updateAction.setOnClickListener(new ListButtonClickListener(this));
        
        ImageView refreshButton = (ImageView) rootView.findViewById(R.id.imgRefresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new ControlClickListener(this));

        // This call runs on every view creation, so returning to the fragment fetches the types
        // and configuration again.
        fetchData();
        
        return rootView;
    }
    
    /**
     * Save the archive configuration entered on the screen
     */
    void saveConfiguration() {
        // Set progress dialog message
        progressDialog.setMessage(
                getActivity().getString(R.string.set_archive_config_please_wait_));

        // Build the request that saves the archive configuration
        ServiceRequest request = new ServiceRequest();

        // Id 1 identifies the save result to ArchiveSaveTask.
        request.setRequestId(1);
        request.setRawResponse(false);
        
        // Each pair starts with "&" so the whole string can be appended straight after the fixed
        // API path.
        String requestData = "";
        
        // If this is a domain specific command, then set domain
        if (hasDomain) 
        {
            // The domain is taken from the displayed text rather than from item, and it is sent
            // under the key "domains".
            requestData = "&domains=" + domainText.getText().toString().trim();
        }
                
        // Type i is paired with row i of itemViews. A checked row sends its trimmed retention text
        // and an unchecked row sends an empty value, so every type key is always present. For
        // example, with keys a and b, a checked with "30" and b unchecked, the loop yields
        // "&a=30&b=".
        for ( int i = 0; i < archiveTypes.getTypes().size(); i++ ) {
            CheckBox item = (CheckBox) ((View) itemViews.get(i)).findViewById(R.id.cbArchiveCnfgItem);
            
            if ( item.isChecked() ) {
                requestData += "&" + ((ArchiveTypes) archiveTypes.getTypes().get(i)).getKey() + "=" +
                        ((EditText) ((View) itemViews.get(i)).findViewById(R.id.edArchiveCnfgItem)).getText().toString().trim();
            }
            else {
                requestData += "&" + ((ArchiveTypes) archiveTypes.getTypes().get(i)).getKey() + "=";
            }
        }

        // If this is a domain specific command, then set domain
        if (hasDomain) 
        {
            try {
                // Domain mode calls set_archiving_configuration and default mode calls
                // set_archiving_default_configuration; both receive the same requestData.
                request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=set_archiving_configuration&cpanel_jsonapi_version=2" +
                        requestData);
            } catch (Exception e) {
                Logger.logError(e.getMessage() + "");
            }
        } else {
            try {
                request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=set_archiving_default_configuration&cpanel_jsonapi_version=2" +
                        requestData);
            } catch (Exception e) {
                Logger.logError(e.getMessage() + "");
            }
        }
            
        // The transport settings match the fetch requests: a secure POST using the credentials
        // held in AppConfig.
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        //Execute fetch task
        ArchiveSaveTask task = new ArchiveSaveTask(this);
        // ArchiveSaveTask handles the save result, using this fragment.
        task.execute(request);
    }

    /**
     * The refresh runs after the superclass detach and casts the host to HomeScreenActivity, so
     * that must be the host whenever the flag is true.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if ( refreshHomeOnDetach ) {
            ((HomeScreenActivity) getActivity()).refreshArchivedDomains();
            refreshHomeOnDetach = false;
        }
    }
    
    /**
     * Fetch the archive types and the archive configuration from the server
     */
    void fetchData() {
        // Show the progress dialog with some processing message
        progressDialog.setMessage(getActivity().getString(R.string.creating_account_please_wait_));

        // Initialize the requests list and the tasks list
        requests = new Vector();
        // Raw Vector types are used, so the code below casts each element when reading it back.
        fetchTasks = new Vector();

        // ====================================================================
        //  Get archive types
        // ====================================================================
        //Create request
        ServiceRequest adapter = new ServiceRequest();
        // The archive types request always goes first, in index 0 of both lists, because the rows
        // are built from the types.
        adapter.setRequestId(getRequestType);
        adapter.setRawResponse(false);
        adapter.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=get_archiving_types&cpanel_jsonapi_version=2");
        adapter.setMethod("POST");
        adapter.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        adapter.setSecure(true);
        adapter.setUsername(AppConfig.username);
        adapter.setPassword(AppConfig.password);

        //Add the new state to the requests vector
        DialogState state = new DialogState();

        state.setRequestId(getRequestType);
        state.setRequest(adapter);
        state.setLabel("Fetching list of archive type");
        // A status of 0 means the state has not started; it is set to 1 once its task is
        // executed.
        state.setStatus(0);
        state.setDialog(null);

        // This adds the types state at index 0; the configuration state added next lands at index
        // 1.
        requests.add(state);

        //Create the task
        ArchiveConfigTask task = new ArchiveConfigTask(this);

        //Add the task to tasks vector
        fetchTasks.add(task);
        
        // ====================================================================
        // Archive configuration 
        // ====================================================================
        //Create request
        if (hasDomain) {
            //Create request
            adapter = new ServiceRequest();
            // The configuration fetch is tagged with setRequestType (1) even though it is a read,
            // which keeps it distinct from the types request.
            adapter.setRequestId(setRequestType);
            adapter.setRawResponse(false);

            try {
                // Unlike the save path, this path uses the singular key "domain", read from the
                // trimmed domain text.
                adapter.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=get_archiving_configuration&cpanel_jsonapi_version=2&domain=" + 
                        domainText.getText().toString().trim());
            } catch (Exception e) {
                Logger.logError(e.getMessage() + "");
            }
            
            adapter.setMethod("POST");
            adapter.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
            adapter.setSecure(true);
            adapter.setUsername(AppConfig.username);
            adapter.setPassword(AppConfig.password);

            //Add the new state to the requests vector
            state = new DialogState();

            state.setRequestId(setRequestType);
            state.setRequest(adapter);
            state.setLabel("Fetching domain's archive");
            state.setStatus(0);
            state.setDialog(null);

            requests.add(state);

            //Create the task
            task = new ArchiveConfigTask(this);

            //Add the task to tasks vector
            fetchTasks.add(task);
        } else {
         // ====================================================================
            // Archive configuration 
            // ====================================================================
            //Create request
            adapter = new ServiceRequest();
            adapter.setRequestId(setRequestType);
            adapter.setRawResponse(false);

            try {
                // In default mode, no domain is sent and the default configuration function is
                // called.
                adapter.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=get_archiving_default_configuration&cpanel_jsonapi_version=2");
            } catch (Exception e) {
                Logger.logError(e.getMessage() + "");
            }
            
            adapter.setMethod("POST");
            adapter.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
            adapter.setSecure(true);
            adapter.setUsername(AppConfig.username);
            adapter.setPassword(AppConfig.password);

            //Add the new state to the requests vector
            state = new DialogState();

            state.setRequestId(setRequestType);
            state.setRequest(adapter);
            state.setLabel("Fetching defalult archive data");
            state.setStatus(0);
            state.setDialog(null);

            requests.add(state);

            //Create the task
            task = new ArchiveConfigTask(this);

            //Add the task to tasks vector
            fetchTasks.add(task);
                    }
        
        

        // The dialog receives the whole requests list and both handlers. Only index 0 is executed
        // in this method; the task at index 1 is created here but not started here.
        taskDialog = new TaskProgressDialog(context, "Please wait..", requests, fetchCloseHandler, fetchStartHandler);
        taskDialog.show();
        taskDialog.setDeleteVisible(true);

        //Start executing first task
        ((ArchiveConfigTask) fetchTasks.get(0)).execute(new ServiceRequest[]{((DialogState) requests.get(0)).getRequest()});

        //Change status to 1 to make the next task run
        ((DialogState) requests.get(0)).setStatus(1);

        //Update dialog view
        taskDialog.updateTask(0, 1, null);
    }
    
    /**
     * Populate the archive type items in the list
     */
    public void populateItems() {        
        // Set the layout inflator that will render the xml into java reference
        inflater = LayoutInflater.from(context);

        // if array had some items previosly, clear them first
        itemViews = new ArrayList();

        // Old rows are removed and itemViews is reset together, so repeated fetches neither
        // duplicate rows nor leave stale indexes.
        contentLayout.removeAllViews();
        
        for ( int i = 0; i < archiveTypes.getTypes().size(); i++ ) {

            Logger.logError("00000000:");
            
            // Render the xml so we can use the reference to populate the data
            View convertView = inflater.inflate(R.layout.item_archive_cnfg, null);
            
            // Wrap-content parameters are set by hand because the row was inflated without a
            // parent.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            
            // The itemHolder field is overwritten on each pass, so after the loop it refers only
            // to the last row.
            itemHolder = new ItemViewHolder(this);
            itemHolder.title = (TextView) convertView.findViewById(R.id.txtArchiveCnfgItem);
            itemHolder.input = (EditText) convertView.findViewById(R.id.edArchiveCnfgItem);
            itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbArchiveCnfgItem);
            itemHolder.container = (LinearLayout) convertView.findViewById(R.id.llArchiveEdittext);
            
            itemHolder.title.setText(((ArchiveTypes) archiveTypes.getTypes().get(i)).getValue());

            // A retention period equal to the text "null" leaves the input empty; any other value
            // is shown as it is. getRetention_period must not return null, or equals would throw.
            if ( !((ArchiveTypes) archiveTypes.getTypes().get(i)).getRetention_period().equals("null")) {
                itemHolder.input.setText(((ArchiveTypes) archiveTypes.getTypes().get(i)).getRetention_period());
            }
            
            // Only the text "0" counts as disabled, which unchecks the box and hides the input
            // container. Any other value, including an empty string, checks the box and shows the
            // input.
            if ( ((ArchiveTypes) archiveTypes.getTypes().get(i)).getEnabled().equals("0")) {
                itemHolder.checkBox.setChecked(false);
                itemHolder.container.setVisibility(View.GONE);
            } else {
                itemHolder.checkBox.setChecked(true);
                itemHolder.container.setVisibility(View.VISIBLE);
            }

            //Check listener
            ArchiveCheckListener listen = new ArchiveCheckListener(this);
            
            // The tag holds the row index as text, for example "2" for the third type, so the
            // listener shared by all rows can tell which row was clicked.
            itemHolder.checkBox.setTag("" + i);
            itemHolder.checkBox.setOnClickListener(listen);
        
            // Rows are added in loop order, so itemViews index i always matches type i, which
            // saveConfiguration relies on.
            itemViews.add(convertView);
            
            contentLayout.addView(convertView);
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();

        // The screen is tracked under the fixed title on every start, not only on the first
        // creation.
        CommonUtils.trackScreen(getActivity(), title);
    }
}
