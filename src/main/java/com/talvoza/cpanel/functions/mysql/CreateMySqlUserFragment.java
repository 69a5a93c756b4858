/*
 * Shows a form for a new MySQL user name and password and sends them to the cPanel JSON API as a
 * createdbuser call. onCreateView wires the submit button to CreateUserClickListener, which checks
 * the fields and then calls createUser. The generate button and the show-password checkbox act on
 * passwordInput through their own listeners. createUser starts AddUserTask and then shows
 * loadingDialog. When refreshOnDetach is set, leaving the fragment asks HomeScreenActivity to
 * reload the user list.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CreateMySqlUserFragment extends Fragment {

    final int mode = 1;
    View rootView;
    /**
     * When true, onDetach asks HomeScreenActivity to reload the MySQL user list and then clears
     * the flag.
     */
    boolean refreshOnDetach=false;
    EditText passwordInput;
    EditText usernameInput;
    String errorMessage;
    CheckBox showPasswordCheck;
    Handler handler = new AddUserHandler(this);
    Context context;
    ProgressDialog loadingDialog;
    final String screenTitle = "Add MySQL User";


    public CreateMySqlUserFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_mysql_user_create,container, false);

        context=getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.create_mysql_user));
        // Built on each view creation. setCanceledOnTouchOutside(false) keeps a tap outside the
        // dialog from closing it while the request runs.
        loadingDialog=new ProgressDialog(context);
        loadingDialog.setMessage(getString(R.string.loading_));
        loadingDialog.setCanceledOnTouchOutside(false);
        this.setHasOptionsMenu(true);
        usernameInput=(EditText)rootView.findViewById(R.id.edDBUsername);
        passwordInput=(EditText)rootView.findViewById(R.id.edDBPassword);
        showPasswordCheck = (CheckBox)rootView.findViewById(R.id.cbDBShowPassword);
        rootView.findViewById(R.id.imgFooterList).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView,getFragmentManager());

        // database user names carry the account name (at most 8 chars) as prefix
        if(MySqlUserListFragment.prefixedUsernames){
            // Example: an account named "exampleuser1" gives the prefix "exampleu_". The prefix is
            // shown only while MySqlUserListFragment.prefixedUsernames is set.
            String prefix = AppConfig.username.length()>8 ? AppConfig.username.substring(0,8) : AppConfig.username;
            TextView userPrefix = ((TextView)rootView.findViewById(R.id.txtDBUserPrefix));
        userPrefix.setText(prefix+"_");
        }else rootView.findViewById(R.id.txtDBUserPrefix).setVisibility(View.GONE);
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new CreateUserClickListener(this));

        showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        rootView.findViewById(R.id.btnDBGeneratePassword).setOnClickListener(new GeneratePasswordClickListener(this));


        return rootView;
    }




    public void focusView (View view) {
        view.requestFocus();
    }

    public void generatePassword(View v){
        // Replaces any typed password; the show-password checkbox decides whether the new value is
        // visible.
        passwordInput.setText(new String (PasswordGenerator.generate(10, 18, 4, 4, 2)));
    }

    void createUser(){
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setRequestId(1);
        serviceRequest.setRawResponse(false);
        try {
            // The user name is trimmed but not URL-encoded, because CreateUserClickListener only
            // lets through letters, digits, underscores and hyphens. The password is trimmed and
            // URL-encoded as UTF-8, so a password "a&b" goes out as "a%26b" and cannot split the
            // query.
            serviceRequest.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=createdbuser&cpanel_jsonapi_version=2&dbuser="+usernameInput.getText().toString().trim()+"&password="+ URLEncoder.encode(passwordInput.getText().toString().trim(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {

            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            e.printStackTrace();
            Logger.logError("## Error  ## "+e.getMessage());
        }
        serviceRequest.setMethod("POST");
        serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        serviceRequest.setSecure(true);
        serviceRequest.setUsername(AppConfig.username);
        serviceRequest.setPassword(AppConfig.password);
        // execute returns at once and the HTTPS call runs on a background thread, so the dialog
        // shown next stays on screen while the call is in progress.
        new AddUserTask(this).execute(new ServiceRequest[]{serviceRequest});
        loadingDialog.show();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The flag is reset after the refresh so a later detach does not reload again.
        if(refreshOnDetach){
            ((HomeScreenActivity)getActivity()).refreshMysqlUsers();
            refreshOnDetach=false;
        }
    }

    void clearForm(){
        passwordInput.setText("");
        usernameInput.setText("");
        // If the box was checked, unchecking it fires PasswordVisibilityListener, which masks the
        // password field again.
        showPasswordCheck.setChecked(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports screenTitle to CommonUtils.trackScreen each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }

}
