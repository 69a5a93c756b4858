/*
 * Checks SPF for the cPanel account in three steps and lets the user turn it on or off.
 * refreshStatus builds three matching entries in tasks and statusTasks, one for each API call
 * (available, installed, get_raw_record), opens a TaskProgressDialog listing them and starts only
 * the first SpfStatusTask. The check box drives applySpfChange, which sends install or uninstall
 * through SpfToggleTask. Small classes share this fragment's fields: SpfCancelHandler cancels
 * running status tasks, SpfReloadHandler toasts statusText and calls refreshStatus again, and the
 * two listeners call applySpfChange and refreshStatus.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

/**
 * This Fragment is responsible for checking status of SPF in cPanel account, showing the SPF record and enable-disable SPF.
 * 
 * 
 */
public class SpfFragment extends Fragment {
    View rootView;
    /**
     * refreshStatus creates a new dialog each time, and SpfCancelHandler dismisses it.
     */
    TaskProgressDialog taskDialog;
    /**
     * tasks and statusTasks run in parallel. Index i holds the DialogState and the SpfStatusTask
     * for step i, in this order: available, installed, record.
     */
    Vector<DialogState> tasks;
    /**
     * An AsyncTask can be executed only once, which is why refreshStatus fills this vector with
     * new instances on every call.
     */
    Vector<SpfStatusTask> statusTasks;
    CheckBox spfCheckBox;
    TextView recordView;
    TextView statusView;
    Context context;
    ProgressDialog progressDialog;
    LinearLayout holderLayout;
    LinearLayout recordLayout;
    TextView notFoundView;
    /**
     * These request ids equal the positions of their steps in tasks and statusTasks.
     */
    final int requestAvailable = 0;
    final int requestInstalled = 1;
    final int requestRecord = 2;
    boolean statusLoaded;
    /**
     * When it receives message 0, this handler dismisses progressDialog, shows statusText and
     * calls refreshStatus again.
     */
    Handler reloadHandler = new SpfReloadHandler(this);
    /**
     * This handler is passed to the task dialog, and its handleMessage ignores every message.
     */
    Handler noopHandler = new SpfNoopHandler(this);

    /**
     * This handler is passed to the task dialog. On any message it cancels the running status
     * tasks and dismisses that dialog.
     */
    Handler cancelHandler = new SpfCancelHandler(this);
    boolean updating;
    /**
     * Each refresh clears this text, and SpfReloadHandler shows it as a toast.
     */
    String statusText = "";
    final String title = "SPF";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_spf_info, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.spf));
        context = getActivity();

        // initializing progress bar
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        setHasOptionsMenu(true);

        statusView = (TextView) rootView.findViewById(R.id.txtSPFStatus);
        spfCheckBox = (CheckBox) rootView.findViewById(R.id.cbSPF);
        recordView = (TextView) rootView.findViewById(R.id.txtSPFRecord);
        notFoundView = (TextView) rootView.findViewById(R.id.txtSPFUNotFound);

        // The account name in this message is AppConfig.username as it is when the view is
        // created.
        notFoundView.setText("SPF is not available in cPanel account " + AppConfig.username + ". Please contact server admin.");

        holderLayout = (LinearLayout) rootView.findViewById(R.id.llSPFHolder);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.llSPFRecord);
        Button btnApply = (Button) rootView.findViewById(R.id.btnSubmit);
        btnApply.setOnClickListener(new SpfApplyListener(this));

        ImageView refresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new SpfRefreshListener(this));

        // check SPF settings
        refreshStatus();

        return rootView;

    }

    /**
     * Sends a request to install or uninstall SPF, depending on the check box.
     * 
     * 
     */
    void applySpfChange() {

        progressDialog.setMessage("Updating information. Please wait..");
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // The check box gives the wanted end state: checked sends install and unchecked sends
        // uninstall, whatever the server state is now.
        if (spfCheckBox.isChecked()) { // Install SPF if it is checked
            request.setPath("cpanel_jsonapi_module=SPFUI&cpanel_jsonapi_func=install&cpanel_jsonapi_version=2");
        } else {
            request.setPath("cpanel_jsonapi_module=SPFUI&cpanel_jsonapi_func=uninstall&cpanel_jsonapi_version=2");
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        SpfToggleTask task = new SpfToggleTask(this);

        task.execute(request);

    }

    /**
     * Queries the cPanel API to check if the cPanel account has SPF service available.
     * Then checks if SPF is installed in the account and fetches the current SPF record.
     * 
     */
    public void refreshStatus() {
        statusText = "";
        // New vectors replace the old ones, so SpfCancelHandler only sees this round's tasks.
        // Tasks from an earlier round that are still running can no longer be reached through
        // statusTasks.
        tasks = new Vector();
        statusTasks = new Vector();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(requestAvailable);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=SPFUI&cpanel_jsonapi_func=available&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        DialogState state = new DialogState();
        // The literal ids 0, 1 and 2 set on the three states match requestAvailable,
        // requestInstalled and requestRecord, and also the index each entry gets in both vectors.
        state.setRequestId(0);
        state.setRequest(request);
        state.setLabel("Checking SPF on server");
        state.setStatus(0);
        state.setDialog(null);
        tasks.add(state);
        SpfStatusTask spfStatusTask = new SpfStatusTask(this);
        statusTasks.add(spfStatusTask);
        request = new ServiceRequest();
        request.setRequestId(requestInstalled);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=SPFUI&cpanel_jsonapi_func=installed&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        state = new DialogState();
        state.setRequestId(1);
        state.setRequest(request);
        state.setLabel("Checking if SPF is enabled");
        state.setStatus(0);
        state.setDialog(null);
        tasks.add(state);
        spfStatusTask = new SpfStatusTask(this);
        statusTasks.add(spfStatusTask);
        request = new ServiceRequest();
        request.setRequestId(requestRecord);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=SPFUI&cpanel_jsonapi_func=get_raw_record&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        state = new DialogState();
        state.setRequestId(2);
        state.setRequest(request);
        state.setLabel("Fetching SPF record");
        state.setStatus(0);
        state.setDialog(null);
        tasks.add(state);
        spfStatusTask = new SpfStatusTask(this);
        statusTasks.add(spfStatusTask);
        // The dialog receives the list of steps, cancelHandler to stop running status tasks, and
        // noopHandler, whose messages are ignored.
        taskDialog = new TaskProgressDialog(context, "Please wait..", tasks, cancelHandler, noopHandler);
        taskDialog.show();
        taskDialog.setDeleteVisible(true);
        // Only step 0 is started here; steps 1 and 2 stay pending in statusTasks. Executing an
        // AsyncTask a second time throws IllegalStateException, so each round needs its own
        // instances.
        statusTasks.get(0).execute(new ServiceRequest[] { tasks.get(0).getRequest() });
        // Step 0 is marked with status 1 in both its DialogState and the dialog, while steps 1 and
        // 2 keep the status 0 set above.
        tasks.get(0).setStatus(1);
        taskDialog.updateTask(0, 1, null);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start of the fragment reports the screen under the fixed title SPF.
        CommonUtils.trackScreen(getActivity(), title);
    }
}
