/*
 * Collects a domain name, directory, FTP username and password, and turns them into two cPanel
 * JSON API calls: one that adds the addon domain and one that creates an FTP account for the same
 * directory. submitAddDomain builds each call as a ServiceRequest, wraps it in a DialogState kept
 * in requests, and keeps a matching AddAddonDomainTask at the same position in tasks. It then
 * shows a TaskProgressDialog over requests, which is given the start and cancel handlers, and
 * executes only the first task. When refreshOnDetach is set, leaving the fragment asks
 * HomeScreenActivity to reload its addon domain list.
 */
package com.talvoza.cpanel.functions.domains;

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

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

public class AddOnDomainCreateFragment extends Fragment {

    View rootView;
    ProgressDialog progressDialog;
    String pendingMessage;
    Context context;
    EditText dirInput;
    EditText domainInput;
    EditText ftpUserInput;
    EditText passwordInput;
    /**
     * These two constants are both the request ids and the positions in requests and tasks;
     * submitAddDomain adds the domain step first and the FTP step second, so 0 and 1 match those
     * positions.
     */
    final int accountIndex = 0;
    final int ftpIndex = 1;
    /**
     * The start and cancel handlers go to TaskProgressDialog in submitAddDomain; all three
     * handlers are built with this fragment.
     */
    Handler startTasksHandler = new StartTasksHandler(this);
    Handler cancelTasksHandler = new CancelTasksHandler(this);
    /**
     * requests and tasks are parallel: position i of tasks runs the request stored at position i
     * of requests. Both are replaced with new vectors on every submit.
     */
    Vector requests;
    Vector tasks;
    /**
     * Read and reset to false in onDetach; nothing in this class sets it to true.
     */
    boolean refreshOnDetach = false;
    TaskProgressDialog taskDialog;
    Handler successHandler = new SuccessHandler(this);
    CheckBox showPasswordBox;
    final String screenTitle = "Add Addon Domain";

    public AddOnDomainCreateFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_addon_domain_create,
                container, false);
        context = getActivity();

        CommonUtils.setLayoutTitle(rootView, getString(R.string.addon_create_doamin));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);

        domainInput = (EditText) rootView.findViewById(R.id.edAddOnDomainDomain);
        dirInput = (EditText) rootView.findViewById(R.id.edAddOnDomainDir);
        ftpUserInput = (EditText) rootView.findViewById(R.id.edAddOnDomainFTPUsername);
        passwordInput = (EditText) rootView.findViewById(R.id.edAddonDomainPassword);
        showPasswordBox = (CheckBox) rootView.findViewById(R.id.cbAddOnDomainShowPassword);
        ImageView icon = (ImageView) rootView.findViewById(R.id.imgFooterList);
        icon.setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        Button btn = (Button) rootView.findViewById(R.id.btnSubmit);
        // Each listener receives this fragment rather than a single view, so it can reach the form
        // fields and methods such as submitAddDomain or generatePassword.
        btn.setOnClickListener(new DomainFormClickListener(this));
        domainInput.setOnFocusChangeListener(new DocRootFocusListener(this));
        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        btn = (Button) rootView.findViewById(R.id.btnAddOnDomainGeneratePassword);
        btn.setOnClickListener(new GeneratePasswordClickListener(this));
        return rootView;
    }
    public void focusView(View v){ v.requestFocus(); }

    public void generatePassword(View v){
        // The fixed arguments are passed through unchanged, and the returned char array becomes
        // the new password text.
        char[] pass = PasswordGenerator.generate(10, 18, 4, 4, 2);
        passwordInput.setText(new String(pass));
    }
    void submitAddDomain(){

        // Only the message is changed here; this method does not show progressDialog.
        progressDialog.setMessage(getActivity().getString(R.string.creating_account_please_wait_));
        requests = new Vector();
        tasks = new Vector();
        final ServiceRequest domainRequest = new ServiceRequest();
        domainRequest.setRequestId(accountIndex);
        domainRequest.setRawResponse(false);
        try {
            // Each value is URL-encoded so characters such as & or = typed by the user cannot
            // split the query. The FTP username field is also sent as subdomain, so it feeds both
            // calls. For example, " shop.com " becomes newdomain=shop.com after trim.
            domainRequest.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=addaddondomain&cpanel_jsonapi_version=2&"
                    +"dir="+URLEncoder.encode(dirInput.getText().toString().trim(), "UTF-8")
                    +"&newdomain="+URLEncoder.encode(domainInput.getText().toString().trim(), "UTF-8")
                    +"&subdomain="+URLEncoder.encode(ftpUserInput.getText().toString().trim(), "UTF-8"));
        } catch (Exception ex){
            // If building the path throws, the error is only logged and the request is still
            // queued and sent without the path set here.
            Logger.logError("" + ex.getMessage());
        }
        domainRequest.setMethod("POST");
        // The #DOMAIN# and #PORT# tokens are written literally; this method does not replace them.
        domainRequest.setBaseUrl("https://" + "#DOMAIN#" + ":#PORT#" + "/json-api/cpanel?");
        domainRequest.setSecure(true);

        // Credentials are read from AppConfig at submit time, so a later change there does not
        // affect requests that are already queued.
        domainRequest.setUsername(AppConfig.username);
        domainRequest.setPassword(AppConfig.password);
        DialogState domainStep = new DialogState();
        domainStep.setRequestId(accountIndex);
        domainStep.setRequest(domainRequest);
        domainStep.setLabel("Addon Domain Account");
        // Status 0 marks the step as not started; the domain step is moved to 1 once its task is
        // executed.
        domainStep.setStatus(0);
        domainStep.setDialog(null);
        requests.add(domainStep);
        // Each request gets its own task instance, because an Android AsyncTask can be executed
        // only once.
        AddAddonDomainTask domainTask = new AddAddonDomainTask(AddOnDomainCreateFragment.this);
        tasks.add(domainTask);

        final ServiceRequest ftpRequest = new ServiceRequest();
        ftpRequest.setRequestId(ftpIndex);
        ftpRequest.setRawResponse(false);
        try {
            ftpRequest.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=addftp&cpanel_jsonapi_version=2&" +
                    "homedir=" + URLEncoder.encode(dirInput.getText().toString().trim(), "UTF-8")
                    + "&pass=" + URLEncoder.encode(passwordInput.getText().toString(), "UTF-8")
                    + "&user=" + URLEncoder.encode(ftpUserInput.getText().toString().trim(), "UTF-8"));
        } catch (Exception ex){
            Logger.logError("" + ex.getMessage());
        }
        ftpRequest.setMethod("POST");
        ftpRequest.setBaseUrl("https://" + "#DOMAIN#" + ":#PORT#" + "/json-api/cpanel?");
        ftpRequest.setSecure(true);

        ftpRequest.setUsername(AppConfig.username);
        ftpRequest.setPassword(AppConfig.password);
        DialogState ftpStep = new DialogState();
        ftpStep.setRequestId(ftpIndex);
        ftpStep.setRequest(ftpRequest);
        ftpStep.setLabel("Creating FTP Account");
        ftpStep.setStatus(0);
        ftpStep.setDialog(null);
        requests.add(ftpStep);
        AddAddonDomainTask ftpTask = new AddAddonDomainTask(AddOnDomainCreateFragment.this);
        tasks.add(ftpTask);

        // Only the addon domain request is started here; the FTP request stays queued.
        taskDialog = new TaskProgressDialog(context, "Please wait..", requests, cancelTasksHandler, startTasksHandler);
        taskDialog.show();
        taskDialog.setDeleteVisible(true);
        ((AddAddonDomainTask) tasks.get(accountIndex)).execute(new ServiceRequest[]{((DialogState) requests.get(accountIndex)).getRequest()});
        ((DialogState) requests.get(accountIndex)).setStatus(1);
        // This mirrors in the dialog the status 1 just set on DialogState 0, so the dialog and
        // requests agree.
        taskDialog.updateTask(accountIndex, 1, null);

    }

    void clearForm(){
        domainInput.setText("");
        dirInput.setText("");
        ftpUserInput.setText("");
        passwordInput.setText("");
        // Unchecking the box fires PasswordVisibilityListener if it was checked, which brings the
        // field back to its hidden state.
        showPasswordBox.setChecked(false);
        focusView(domainInput);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Requires the host to be a HomeScreenActivity; the flag is cleared so that a later detach
        // does not trigger a second refresh.
        if (refreshOnDetach) {
            ((HomeScreenActivity) getActivity()).refreshAddonDomains();
            refreshOnDetach = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        CommonUtils.trackScreen(getActivity(), screenTitle);
    }
}
