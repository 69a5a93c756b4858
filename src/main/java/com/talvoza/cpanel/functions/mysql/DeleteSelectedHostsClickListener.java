package com.talvoza.cpanel.functions.mysql;

import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBHostsList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

class DeleteSelectedHostsClickListener implements View.OnClickListener{

    final MysqlHostListFragment fragment;
    DeleteSelectedHostsClickListener(MysqlHostListFragment fragment){this.fragment = fragment;}

@Override
public void onClick(View v) {

        MySqlDBHostsList temp;
        // Same choice as the swipe delete: a non-empty filtered list wins, otherwise the full list
        // is used.
        if (fragment.hostsModel != null && fragment.hostsModel.getHostItems().size() > 0) {
        temp = fragment.hostsModel;
        } else {
        temp = fragment.pendingModel;
        }

        // Fresh vectors on each click. selectedHosts and userAccounts stay parallel, so entry k of
        // one pairs with entry k of the other.
        fragment.selectedHosts = new Vector<>();
        fragment.userAccounts = new Vector<>();
        // one request and one task per selected host
        for (int i = 0; i < temp.getHostItems().size(); i++) {

        if (temp.getHostItems().get(i).isSelected()) {
        ServiceRequest serviceRequest = new ServiceRequest();
        // Request id and position are the row index i, not the index into the vectors.
        serviceRequest.setRequestId(i);
        serviceRequest.setRawResponse(false);
        serviceRequest.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deauthorizehost&cpanel_jsonapi_version=2&host="+URLEncoder.encode(temp.getHostItems().get(i).getHost()));
        serviceRequest.setMethod("POST");
        serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        serviceRequest.setSecure(true);
        serviceRequest.setUsername(AppConfig.username);
        serviceRequest.setPassword(AppConfig.password);

        DialogState dialogstate = new DialogState();
        dialogstate.setPosition(i);
        dialogstate.setAdapter(serviceRequest);
        dialogstate.setPath(temp.getHostItems().get(i).getHost());
        // Top 0 marks the entry as not yet started.
        dialogstate.setTop(0);
        dialogstate.setDialog(null);

        fragment.selectedHosts.add(dialogstate);

        // Tasks are only created here, and none is executed yet. With nothing selected, the dialog
        // opens with no entries.
        DeleteHostTask downloadTask = new DeleteHostTask(fragment);
        fragment.userAccounts.add(downloadTask);

        }

        }

        fragment.listHelper = new TaskProgressDialog(fragment.context, fragment.context.getString(R.string.delete_mysql_host),
        fragment.selectedHosts, fragment.loadHandler, fragment.updateHandler);
        fragment.listHelper.show();


        }
        }
