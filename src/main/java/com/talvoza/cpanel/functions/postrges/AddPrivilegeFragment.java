/*
 * Shows a form that grants a chosen Postgres user access to one database, whose name comes from
 * the "db" argument. onCreateView starts loadUsers, whose LoadUsersTask fills userList and lets
 * UserListHandler fill the spinner. AssignClickListener calls assignPrivilege, whose
 * AssignPrivilegeTask records each assigned user in assignedUsers and triggers
 * PrivilegeResultHandler. That handler sets refreshHome, and onDetach then passes assignedUsers to
 * HomeScreenActivity.updatePostgresList.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcctList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class AddPrivilegeFragment extends Fragment {
    Context context;
    View rootView;
    ProgressDialog progressDialog;
    Spinner userSpinner;
    String databaseName;
    /**
     * Receives message 0 from AssignPrivilegeTask after a grant succeeds.
     */
    Handler successHandler = new PrivilegeResultHandler(this);
    /**
     * Replaced by LoadUsersTask on each successful listing. UserListHandler reads it to fill the
     * spinner.
     */
    PostgresUserAcctList userList;
    String statusMessage;
    boolean refreshHome = false;
    boolean loading = false;
    /**
     * Usernames granted on this database while the form is open, each held once. It starts empty
     * in onCreateView.
     */
    Vector assignedUsers;
    final String screenTitle = "Postgre Privileges add";
    Handler userListHandler = new UserListHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_postgres_privilage_add, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.assign_user_privilages));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);
        assignedUsers = new Vector();

        // Runs before userSpinner is looked up. This works because the listing result, which fills
        // the spinner through UserListHandler, reaches the main thread only after onCreateView has
        // returned.
        loadUsers();

        // Requires an arguments bundle. The value is shown on screen and sent as arg-0 of every
        // grant.
        databaseName = getArguments().getString("db");
        TextView txtDbname = (TextView) rootView.findViewById(R.id.txtPostgresPrivilageDatabase);
        txtDbname.setText(databaseName);
        userSpinner = (Spinner) rootView.findViewById(R.id.spnPostgresPrivilageUsername);
        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        Button assignPrivilegesButton = (Button) rootView.findViewById(R.id.btnSubmit);

        assignPrivilegesButton.setOnClickListener(new AssignClickListener(this));

        ((ImageView) rootView.findViewById(R.id.imgRefresh))
                .setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshClickListener(this));


        return rootView;
    }

    public void focusView(View view) {
        view.requestFocus();
    }

    void assignPrivilege() {

        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);

        // arg-0 is the database and arg-1 is the spinner's selected username, appended as text
        // without URL encoding.
        request.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=adduserdb&cpanel_jsonapi_apiversion=1&arg-0="
                + databaseName + "&arg-1=" + userSpinner.getSelectedItem());

        request.setMethod("POST");

        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");

        request.setSecure(true);

        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        // execute() runs onPreExecute, which shows the dialog, before it returns. The next line
        // therefore swaps the text on a dialog already on screen.
        new AssignPrivilegeTask(this).execute(request);
        progressDialog.setMessage(getActivity().getString(R.string.assigning_privilage_please_wait_));

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Set by PrivilegeResultHandler after a grant. The cast assumes a HomeScreenActivity host,
        // and clearing the flag keeps the update from repeating.
        if (refreshHome) {
            ((HomeScreenActivity) getActivity()).updatePostgresList(assignedUsers);
            refreshHome = false;
        }
    }

    public void loadUsers() {
        loading = false;
        statusMessage = "";
        // Back may cancel the listing dialog. Outside touches still do not, as set in
        // onCreateView.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_postgre_user_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);

        // Uses the version=2 form, whose reply LoadUsersTask reads under a cpanelresult object.
        // The apiversion=1 grant reply, by contrast, is read with event at the top level.
        request
                .setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=listusers&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new LoadUsersTask(this).execute(request);


    }

    void resetSpinner() {
        // Used by the Add More!! button: it moves back to the first user and focuses the spinner
        // for another grant.
        userSpinner.setSelection(0);
        focusView(userSpinner);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen under screenTitle on each start.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }
}
