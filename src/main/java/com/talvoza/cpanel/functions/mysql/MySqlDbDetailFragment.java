/*
 * Shows one database's name, size and linked users, and sends delete, repair and revoke-privilege
 * calls for it. The database arrives as the serializable "item" argument. It supplies the header
 * text and backs the user list adapter. Each action builds a ServiceRequest tagged with its own
 * request id (1 delete, 3 repair, 2 revoke) and runs it through CpanelRequestTask. dbChanged
 * records local edits so that onDetach asks the home activity once to refresh its database list.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.mysql.adapter.UserAccountAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcct;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcct;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class MySqlDbDetailFragment extends Fragment {
    Handler deleteResultHandler = new DbDeleteResultHandler(this);
    boolean dbChanged = false;
    MySqlDBAcct dbAccount;
    Context context;
    final int deleteRequestCode = 1;
    final int repairRequestCode = 3;
    final int revokeRequestCode = 2;
    final String pageTitle = "MySQL Database Detail Info";
    ProgressDialog progressDialog;
    Handler repairResultHandler = new ToastResultHandler(this);
    Handler revokeResultHandler = new UserRemoveResultHandler(this);
    View rootView;
    int selectedIndex;
    String statusText;
    SwipeMenuListView userListView;
    UserAccountAdapter userAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_mysql_db_account_infor, container, false);
        this.context = getActivity();
        // The arguments must hold a MySqlDBAcct under "item". If there are no arguments or no such
        // key, the lookups that follow fail.
        this.dbAccount = (MySqlDBAcct) getArguments().getSerializable("item");
        CommonUtils.setLayoutTitle(this.rootView, getActivity().getString(R.string.mysql_database_detail));
        ((TextView) this.rootView.findViewById(R.id.txtMySQLDBdatabase)).setText(this.dbAccount.getDbName());
        ((TextView) this.rootView.findViewById(R.id.txtMySQLDBSize)).setText(this.dbAccount.getSizeInMB() + " MB");
        ((TextView) this.rootView.findViewById(R.id.txtMySQLDBUsersCount)).setText(this.dbAccount.getUserCount());
        this.rootView.findViewById(R.id.imgFooterList).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(this.rootView, getFragmentManager());
        // This enables onCreateOptionsMenu, which clears the host's menu items while this screen
        // is shown.
        setHasOptionsMenu(true);
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(getString(R.string.loading_));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.rootView.findViewById(R.id.btnMySQLDBDelete).setOnClickListener(new DeleteDbClickListener(this));
        this.rootView.findViewById(R.id.btnMySQLDBRepair).setOnClickListener(new RepairDbClickListener(this));
        this.userListView = (SwipeMenuListView) this.rootView.findViewById(R.id.lvMySqlUserListing);
        this.userListView.setMenuCreator(new UserSwipeMenuCreator(this));
        this.userListView.setOnMenuItemClickListener(new UserPermissionMenuListener(this));
        // The adapter is built on the account's own user list, which updatePermissions later
        // extends before it calls setAccounts.
        this.userAdapter = new UserAccountAdapter(this.context, this.dbAccount.getUserList(), null);
        this.userListView.setAdapter(this.userAdapter);
        this.userListView.setOnItemClickListener(new UserItemClickListener(this));
        this.rootView.findViewById(R.id.imgAddUserPerm).setOnClickListener(new DbAddUserClickListener(this));
        return this.rootView;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before the super call leaves this screen with no option items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reached from the Yes button of the delete confirmation. The request carries the database
     * name as the db parameter of the version 2 MysqlFE deletedb call.
     */
    void deleteDatabase() {
        this.progressDialog.setMessage(getString(R.string.deleting_account_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(deleteRequestCode);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deletedb&cpanel_jsonapi_version=2&db=" + this.dbAccount.getDbName());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new CpanelRequestTask(this).execute(new ServiceRequest[]{request});
        // This second setMessage overwrites the text set at the top of the method, so the
        // deleting-database text is the one in effect.
        this.progressDialog.setMessage(getActivity().getString(R.string.deleting_database_please_wait_));
    }

    void repairDatabase() {
        this.progressDialog.setMessage(getString(R.string.repairing_database_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(repairRequestCode);
        request.setRawResponse(false);
        // Repair uses the API 1 Mysql module with the name as positional arg-0, unlike the version
        // 2 MysqlFE calls used for delete and revoke.
        request.setPath("cpanel_jsonapi_module=Mysql&cpanel_jsonapi_func=repairdb&cpanel_jsonapi_apiversion=1&arg-0=" + this.dbAccount.getDbName());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new CpanelRequestTask(this).execute(new ServiceRequest[]{request});
    }

    void revokeUserPrivileges(MySqlUserAcct user) {
        this.progressDialog.setMessage(getString(R.string.removing_user_privilages_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(revokeRequestCode);
        request.setRawResponse(false);
        // Both names go into the query, for example db=shop_db&dbuser=shop_admin.
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=revokedbuserprivileges&cpanel_jsonapi_version=2&db=" + this.dbAccount.getDbName() + "&dbuser=" + user.getUsername());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new CpanelRequestTask(this).execute(new ServiceRequest[]{request});
    }

    public void onDetach() {
        super.onDetach();
        // The flag is reset after one refresh so a later detach does not repeat it.
        if (this.dbChanged) {
            ((HomeScreenActivity) getActivity()).refreshMysqlDatabases();
            this.dbChanged = false;
        }
    }

    // Adds the given user names that are not yet linked to this database
    public void updatePermissions(Vector userList) {
        boolean found;
        // Each incoming name is compared with the linked users one by one until a match, so the
        // work grows with the product of the two list sizes.
        for (int i = 0; i < userList.size(); i++) {
            found = false;
            int j = 0;
            while (true) {
                if (j >= this.dbAccount.getUserList().size()) {
                    break;
                } else if (this.dbAccount.getUserList().get(j).getUsername().equals(userList.get(i))) {
                    found = true;
                    break;
                } else {
                    j++;
                }
            }
            // Duplicates inside userList are skipped too, because a name added earlier in this
            // loop is already in the list being searched.
            if (!found) {
                MySqlUserAcct user = new MySqlUserAcct();
                user.setUsername((String) userList.get(i));
                this.dbAccount.getUserList().add(user);
                // The count is stored as a string and bumped once per added user, so a count of
                // "2" becomes "3".
                this.dbAccount.setUserCount("" + (CommonUtils.parseInteger(this.dbAccount.getUserCount(), 0) + 1));
            }
        }
        // The adapter and the header count are refreshed after all names are processed. dbChanged
        // is set even when nothing was added.
        this.userAdapter.setAccounts(this.dbAccount.getUserList());
        this.userAdapter.notifyDataSetChanged();
        ((TextView) this.rootView.findViewById(R.id.txtMySQLDBUsersCount)).setText(this.dbAccount.getUserCount());
        this.dbChanged = true;
    }

    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), "MySQL Database Detail Info");
    }
}
