/*
 * Lets the user grant privileges on one database to a MySQL user through cPanel's JSON API. The
 * database comes from the "db" argument. If a "user" argument is present, that user is fixed and
 * shown as text; otherwise a spinner of users is loaded first. Each network call builds a
 * ServiceRequest tagged with its own request id and runs it on a new task. PrivilegeResultHandler,
 * also held in a field here, dismisses the progress dialog and reports the outcome of a grant.
 * After a successful grant, onDetach passes grantedUsers to the hosting HomeScreenActivity.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.mysql.adapter.PermissionsAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlPermissionList;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcctList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

public class AddUserPrivilegesFragment extends Fragment {
    /**
     * Used only as the screen name passed to trackScreen in onStart; the visible heading comes
     * from a string resource.
     */
    final String title = "MySQL Add User Privileges";
    View rootView;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Empty means no fixed user was passed, so the spinner's selection is the target user; several
     * methods branch on this with TextUtils.isEmpty.
     */
    String user = "";
    /**
     * Cleared by each load; PrivilegeResultHandler uses it as the success dialog title or the
     * toast text.
     */
    String message;
    String dbName;
    ListView permissionList;
    CheckBox selectAllBox;
    /**
     * Starts empty in onCreateView and is handed to HomeScreenActivity.updateMysqlList in onDetach
     * after a successful grant.
     */
    Vector grantedUsers;
    MySqlUserAcctList users;
    MySqlPermissionList permissions;
    PermissionsAdapter permissionAdapter;
    MySqlPermissionList grantedPrivileges;
    Spinner userSpinner;

    /**
     * Distinct ids for the four calls this screen makes: 1 user list, 2 privilege list, 3 grant, 4
     * a user's current privileges.
     */
    final int requestListUsers = 1;
    final int requestPermissions = 2;
    final int requestSetPrivileges = 3;
    final int requestUserPrivileges = 4;
    Handler resultHandler = new PrivilegeResultHandler(this);
    /**
     * Set only by PrivilegeResultHandler on success and cleared in onDetach, so updateMysqlList
     * runs at most once per detach.
     */
    boolean hasChanges = false;
    boolean isLoading = false;

    View.OnClickListener permissionCheckListener = new PermissionCheckClickListener(this);

    Handler userLoadHandler = new UserSpinnerHandler(this);
    Handler permissionLoadHandler = new PrivilegesHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mysql_privilage_add, container, false);
        context = getActivity();
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);

        CommonUtils.setLayoutTitle(rootView, getString(R.string.assign_user_privilages));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);
        grantedUsers = new Vector();
        userSpinner = (Spinner) rootView.findViewById(R.id.spnMySqlPrivilageUsername);
        permissionList = (ListView) rootView.findViewById(R.id.lvMySqlPermListing);
        rootView.findViewById(R.id.imgFooterList).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        // getArguments() must be non-null and carry "db"; a fragment created without arguments
        // fails here with a NullPointerException.
        dbName = getArguments().getString("db");
        // A "user" argument fixes the target: its name is shown as text and the spinner is hidden,
        // so later branches use user instead of the spinner.
        if (getArguments().containsKey("user")) {
            user = getArguments().getString("user");
            rootView.findViewById(R.id.txtMySqlPrivilageUsername).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txtMySqlPrivilageUsername)).setText(user);
            userSpinner.setVisibility(View.GONE);
        }
        ((TextView) rootView.findViewById(R.id.txtMySqlPrivilageDatabase)).setText(dbName);
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new SubmitPrivilegesClickListener(this));
        selectAllBox.setOnClickListener(new PrivilegeSelectAllClickListener(this));
        rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.imgRefresh).setOnClickListener(new RefreshPrivilegesClickListener(this));

        // With no fixed user the user list loads first; with one, the screen goes straight to the
        // privilege list.
        if (TextUtils.isEmpty(user))
            loadUsers();
        else
            loadPermissions();
        return rootView;
    }

    public void focusView(View view) {
        view.requestFocus();
    }

    /**
     * Mirrors the adapter's all-selected state into the checkbox; permissionAdapter must already
     * exist.
     */
    void updateSelectAllState() {
        if (permissionAdapter.isAllSelected()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
    }

    /**
     * Sends a grant for the string built by SubmitPrivilegesClickListener. The target is the fixed
     * user when one was passed, else the spinner's current item. The privileges value is
     * URL-encoded, so "ALL PRIVILEGES" is sent as ALL+PRIVILEGES and each comma as %2C.
     */
    void setPrivileges(String privileges) {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(requestSetPrivileges);
        request.setRawResponse(false);
        if (TextUtils.isEmpty(user))
            request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=setdbuserprivileges" +
                    "&cpanel_jsonapi_version=2&db=" + dbName + "&dbuser=" + userSpinner.getSelectedItem() +
                    "&privileges=" + URLEncoder.encode(privileges));
        else
            request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=setdbuserprivileges" +
                    "&cpanel_jsonapi_version=2&db=" + dbName + "&dbuser=" + user +
                    "&privileges=" + URLEncoder.encode(privileges));
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // A fresh AssignPrivilegeTask each time, since an AsyncTask instance can be executed only
        // once.
        new AssignPrivilegeTask(this).execute(new ServiceRequest[]{request});
        progressDialog.setMessage(getActivity().getString(R.string.assigning_privilage_please_wait_));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reached only after at least one successful grant; the cast requires the host activity to
        // be a HomeScreenActivity.
        if (hasChanges) {
            ((HomeScreenActivity) getActivity()).updateMysqlList(grantedUsers);
            hasChanges = false;
        }
    }

    /**
     * Shows a cancelable progress dialog and calls getalldbusersanddbs under request id 1 on a new
     * LoadPrivilegesTask.
     */
    public void loadUsers() {
        // isLoading and message are reset before each load so values from an earlier run do not
        // carry over.
        isLoading = false;
        message = "";
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_mysql_users_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(requestListUsers);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=getalldbusersanddbs&" +
                "cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new LoadPrivilegesTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Same shape as loadUsers, but calls getmysqlprivileges under request id 2; used on start when
     * a user is fixed, and by refresh.
     */
    public void loadPermissions() {
        isLoading = false;
        message = "";
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_permissions_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(requestPermissions);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=getmysqlprivileges&" +
                "cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new LoadPrivilegesTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Calls userdbprivs for dbName and the user field under request id 4; unlike the other two
     * loads it leaves isLoading untouched.
     */
    public void loadUserPrivileges() {
        message = "";
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_user_privilages_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(requestUserPrivileges);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=userdbprivs" +
                "&cpanel_jsonapi_version=2&db=" + dbName + "&user=" + user);
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new LoadPrivilegesTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Returns the form to its starting state for another grant: first spinner entry, every
     * privilege unchecked, select-all cleared. The null checks cover a reset before the privilege
     * list or its adapter exists; the spinner and checkbox are used unconditionally.
     */
    void resetSelection() {
        userSpinner.setSelection(0);
        focusView(userSpinner);
        if (permissions != null) {
            for (int i = 0; i < permissions.getPermissions().size(); i++)
                permissions.getPermissions().get(i).setSelected(false);
            if (permissionAdapter != null) {
                // The cleared list is handed back to the adapter and the rows are redrawn
                // unchecked.
                permissionAdapter.setPermissions(permissions);
                permissionAdapter.notifyDataSetChanged();
            }
        }
        selectAllBox.setChecked(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
