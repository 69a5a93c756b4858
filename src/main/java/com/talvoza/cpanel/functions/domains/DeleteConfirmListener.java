/*
 * Handles the confirm button of a delete dialog by building one POST request that removes a single
 * forwarder and handing it to a ForwarderActionTask, whose reply is handled in its request id 2
 * branch. The request carries the username and password from AppConfig, and its path depends on
 * the listing type.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.ServiceRequest;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ForwarderListingFragment fragment;
    final String dest;
    final String forward;

    DeleteConfirmListener(ForwarderListingFragment fragment, String dest,
                          String forward) {
        this.fragment = fragment;
        this.dest = dest;
        this.forward = forward;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceRequest request = new ServiceRequest();
        // Request id 2 routes the reply to the delete branch of ForwarderActionTask.
        request.setRequestId(2);
        request.setRawResponse(false);
        // Domain forwarders are removed by destination alone with deldforward. Email forwarders
        // use delforward with the destination and forward address joined by an encoded equals sign
        // (%3D).
        if (fragment.isDomainListing) {
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=deldforward&cpanel_jsonapi_apiversion=1&user=" + AppConfig.username
                    + "&1&arg-0=" + dest);
        } else {
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delforward&cpanel_jsonapi_apiversion=1&user=" + AppConfig.username
                    + "&1&arg-0=" + dest + "%3D" + forward);
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new ForwarderActionTask(fragment).execute(request);
        // The dialog is shown only after the task is queued; ForwarderActionTask dismisses it in
        // its exception path.
        fragment.progressDialog.show();
    }
}
