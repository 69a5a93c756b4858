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

        MySqlDBHostsList hosts;
        // Same choice as the swipe delete: a non-empty filtered list wins, otherwise the full list
        // is used.
        if (fragment.filteredHosts != null && fragment.filteredHosts.getHostItems().size() > 0) {
        hosts = fragment.filteredHosts;
        } else {
        hosts = fragment.allHosts;
        }

        // Fresh vectors on each click. selectedHosts and deleteTasks stay parallel, so entry k of
        // one pairs with entry k of the other.
        fragment.selectedHosts = new Vector<>();
        fragment.deleteTasks = new Vector<>();
        // one request and one task per selected host
        for (int i = 0; i < hosts.getHostItems().size(); i++) {

        if (hosts.getHostItems().get(i).isSelected()) {
        ServiceRequest serviceRequest = new ServiceRequest();
        // Request and step ids are the row index i, not the index into the vectors.
        serviceRequest.setRequestId(i);
        serviceRequest.setRawResponse(false);
        serviceRequest.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=deauthorizehost&cpanel_jsonapi_version=2&host="+URLEncoder.encode(hosts.getHostItems().get(i).getHost()));
        serviceRequest.setMethod("POST");
        serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        serviceRequest.setSecure(true);
        serviceRequest.setUsername(AppConfig.username);
        serviceRequest.setPassword(AppConfig.password);

        DialogState dialogstate = new DialogState();
        dialogstate.setRequestId(i);
        dialogstate.setRequest(serviceRequest);
        dialogstate.setLabel(hosts.getHostItems().get(i).getHost());
        // Status 0 marks the entry as not yet started.
        dialogstate.setStatus(0);
        dialogstate.setDialog(null);

        fragment.selectedHosts.add(dialogstate);

        // Tasks are only created here, and none is executed yet. With nothing selected, the dialog
        // opens with no entries.
        DeleteHostTask deleteTask = new DeleteHostTask(fragment);
        fragment.deleteTasks.add(deleteTask);

        }

        }

        fragment.deleteDialog = new TaskProgressDialog(fragment.context, fragment.context.getString(R.string.delete_mysql_host),
        fragment.selectedHosts, fragment.deleteCompleteHandler, fragment.deleteStartHandler);
        fragment.deleteDialog.show();


        }
        }
