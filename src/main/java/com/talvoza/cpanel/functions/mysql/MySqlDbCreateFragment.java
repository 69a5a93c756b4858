/*
 * Shows the add-database form and sends cPanel's MysqlFE createdb call for the entered name. The
 * submit button goes through CreateDbClickListener for validation, and createDatabase then runs
 * CreateDbTask. That task posts to resultHandler, which sets dbCreated. When the fragment later
 * detaches with dbCreated set, it asks the home activity once to refresh its database list and
 * then clears the flag.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.ServiceRequest;

public class MySqlDbCreateFragment extends Fragment {
    ProgressDialog progressDialog;
    Context context;
    boolean dbCreated = false;
    EditText dbNameInput;
    final String pageTitle = "Add MySQL Database";
    /**
     * This is built together with the fragment, so it runs on the looper of the thread that
     * constructs the fragment. CreateDbTask posts message 0 here on success.
     */
    Handler resultHandler = new CreateDbResultHandler(this);
    View rootView;
    String statusMessage;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_mysql_db_create, container, false);
        this.context = getActivity();
        CommonUtils.setLayoutTitle(this.rootView, getString(R.string.create_mysql_database));
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(getString(R.string.loading_));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.dbNameInput = (EditText) this.rootView.findViewById(R.id.edDBName);
        this.rootView.findViewById(R.id.imgFooterList).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(this.rootView, getFragmentManager());
        this.rootView.findViewById(R.id.btnSubmit).setOnClickListener(new CreateDbClickListener(this));
        return this.rootView;
    }

    public void focusView(View view) {
        view.requestFocus();
    }

    void createDatabase() {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // The name is trimmed before use, so a name of shop_db becomes db=shop_db. Validation has
        // already limited it to letters, digits, underscores and hyphens.
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=createdb&cpanel_jsonapi_version=2&db=" + this.dbNameInput.getText().toString().trim());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new CreateDbTask(this).execute(new ServiceRequest[]{request});
        this.progressDialog.show();
    }

    public void onDetach() {
        super.onDetach();
        if (this.dbCreated) {
            ((HomeScreenActivity) getActivity()).refreshMysqlDatabases();
            this.dbCreated = false;
        }
    }

    void clearName() {
        // Called from the add-more button, so the next name starts from an empty field.
        this.dbNameInput.setText("");
    }

    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), "Add MySQL Database");
    }
}
