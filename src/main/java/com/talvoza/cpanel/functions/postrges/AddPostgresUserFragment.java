/*
 * Shows the Postgres user creation form and sends the new username and password to the cPanel JSON
 * API. onCreateView wires the listener classes of this package to the fields.
 * SubmitUserClickListener validates the input and calls createUser, which builds a ServiceRequest
 * and hands it to AddUserTask while the progress dialog is shown. CreateUserResultHandler, bound
 * to this fragment through createHandler, shows the success dialog and sets userCreated. onDetach
 * reads that flag to refresh the user list in HomeScreenActivity once the fragment leaves.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Displays a form for creating a Postgres user. Takes a username and password combination and creates the new user.
 * Has checkbox to enable/disable password visibility.
 */
public class AddPostgresUserFragment extends Fragment {

    ProgressDialog progressDialog;
    Context context;
    EditText passwordField;
    EditText usernameField;
    CheckBox showPasswordBox;
    final int requestCode = 1;
    /**
     * Built with the fragment on the thread that constructs it, so its messages are handled on
     * that thread's looper. It dismisses progressDialog for any message it receives.
     */
    Handler createHandler = new CreateUserResultHandler(this);
    String statusMessage;
    View rootView;
    /**
     * Set by CreateUserResultHandler after a successful creation, and cleared again in onDetach
     * once the list refresh has been requested.
     */
    boolean userCreated = false;
    final String screenTitle = "Add Postgres User";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for all text fields to be shown.
        rootView = inflater.inflate(R.layout.fragment_mysql_user_create, container,
                false);
        // The activity is kept as the Context for the progress dialog here and for the success
        // dialog that CreateUserResultHandler builds.
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.create_postgre_user));
        // Displays Loading message when synching
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        // Taps outside the dialog do not close it while a request is running.
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);

        usernameField = (EditText) rootView.findViewById(R.id.edDBUsername);
        passwordField = (EditText) rootView.findViewById(R.id.edDBPassword);
        showPasswordBox = (CheckBox) rootView
                .findViewById(R.id.cbDBShowPassword);


        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        // When prefixedUsernames is set, the label shows the first 8 characters of the cPanel username
        // plus "_". For example, "abcdefghij" becomes "abcdefgh_", and shorter names are shown
        // whole. The label is display-only: createUser sends only the field text.
        if (PostgresUserListFragment.prefixedUsernames) {
            String prefix = AppConfig.username.length() > 8 ? AppConfig.username
                    .substring(0, 8) : AppConfig.username;
            ((TextView) rootView.findViewById(R.id.txtDBUserPrefix))
                    .setText(prefix + "_");
        } else {
            ((TextView) rootView.findViewById(R.id.txtDBUserPrefix))
                    .setVisibility(View.GONE);
        }
        ((Button) rootView.findViewById(R.id.btnSubmit))
                .setOnClickListener(new SubmitUserClickListener(this));

        // Set the password visibility toggle button
        showPasswordBox.setOnCheckedChangeListener(new PasswordToggleListener(this));

        Button generatePassword = (Button) rootView.findViewById(R.id.btnDBGeneratePassword);
        generatePassword.setOnClickListener(new GeneratePasswordClickListener(this));
        return rootView;
    }

    public void focusView(View view) {
        view.requestFocus();
    }


    public void generatePassword(View view) {
        // Overwrites whatever was typed. The generator's char array is wrapped in a String only to
        // set the field text.
        char[] password = PasswordGenerator.generate(10, 18, 4, 4, 2);
        passwordField.setText(new String(password));

    }

    void createUser() {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        try {
            // Arguments go into a query-style path. arg-0 is the username, which submit validation
            // limits to letters, digits, _ and -, so it is appended without encoding. arg-1 is the
            // trimmed password, URL-encoded so characters like & or = cannot break the parameter
            // list.
            request.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=adduser&cpanel_jsonapi_apiversion=1&arg-0="
                    + usernameField.getText().toString().trim()
                    + "&arg-1="
                    + URLEncoder.encode(passwordField.getText().toString().trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
            Logger.logError("## Error  ## " + e.getMessage());
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);


        // The request authenticates with the account credentials held in AppConfig, not with the
        // new user's.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        // Send the request in the background
        new AddUserTask(this).execute(request);
        // execute() returns at once, so the dialog is shown while the request runs.
        // CreateUserResultHandler dismisses it when it receives a message.
        progressDialog.show();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The cast assumes the host is HomeScreenActivity. The refresh happens only after a
        // success, and the flag is cleared so the refresh is not repeated.
        if (userCreated) {
            ((HomeScreenActivity) getActivity()).refreshPostgresUsers();
            userCreated = false;
        }

    }

    void clearForm() {
        passwordField.setText("");
        usernameField.setText("");
        // Unchecking the box fires PasswordToggleListener, which masks the password again. If the
        // box was already unchecked, no listener call happens.
        showPasswordBox.setChecked(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen under screenTitle each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }


}
