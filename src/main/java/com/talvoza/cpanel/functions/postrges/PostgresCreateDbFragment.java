/*
 * Shows a form for a new Postgres database name and submits it to cPanel. onCreateView inflates
 * the form, sets up a progress dialog and wires the submit button to DatabaseNameClickListener.
 * createDatabase sends an adddb request through AddDbTask, and the AddDbResultHandler held in
 * handler is the fragment's result handler. When needsRefresh is set, onDetach asks
 * HomeScreenActivity to reload its Postgres database list.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.ServiceRequest;

public class PostgresCreateDbFragment extends Fragment {

    ProgressDialog progressDialog;
    boolean needsRefresh;
    EditText dbNameField;
    Context context;
    View rootView;
    String statusMessage;
    final String title = "Add Postgres Database";
    /**
     * Created with the fragment, before any view exists.
     */
    Handler handler = new AddDbResultHandler(this);

    public PostgresCreateDbFragment() {
        needsRefresh = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_mysql_db_create layout; edDBName, btnSubmit and imgFooterList must
        // exist in it.
        rootView = inflater.inflate(R.layout.fragment_mysql_db_create, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.create_postgres_database));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        // Touching outside the dialog does not dismiss it while a request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        dbNameField = (EditText) rootView.findViewById(R.id.edDBName);
        Button btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new DatabaseNameClickListener(this));
        return rootView;
    }

    //function to focus screen on a view
    public void focusView(View view) {
        view.requestFocus();

    }

    //function to send add db request
    void createDatabase() {
        // Needs onCreateView to have run first, since it reads dbNameField and shows
        // progressDialog.
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setRequestId(1);
        serviceRequest.setRawResponse(false);
        // The name is trimmed, so "  shop " is sent as "shop".
        serviceRequest.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=adddb&cpanel_jsonapi_apiversion=1&" +
                "arg-0=" + dbNameField.getText().toString().trim());
        serviceRequest.setMethod("POST");
        serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        serviceRequest.setSecure(true);
        serviceRequest.setUsername(AppConfig.username);
        serviceRequest.setPassword(AppConfig.password);
        AddDbTask task = new AddDbTask(this);
        task.execute(new ServiceRequest[]{serviceRequest});
        progressDialog.show();
    }

    //keep track of state and refresh if needed
    @Override
    public void onDetach() {
        super.onDetach();
        // The flag is cleared after one refresh, so a later detach does not reload again; the host
        // must be a HomeScreenActivity when it is set.
        if (needsRefresh) {
            ((HomeScreenActivity) getActivity()).refreshPostgresDatabases();
            needsRefresh = false;
        }

    }

    //reset view
    void clearDbName() {
        dbNameField.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        // title is the screen name sent to tracking.
        CommonUtils.trackScreen(getActivity(), title);
    }
}
