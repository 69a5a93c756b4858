/*
 * Runs on each message it receives, ignoring msg.what, and acts only once the addon, parked,
 * subdomain and main-domain tasks all report FINISHED. It then turns the collected pendingRequests
 * into an MxDomainLoader, binds it to a new adapter and sets the flipper and visibility. If any
 * lookup set hasError, it afterwards switches to the error child and shows the accumulated
 * errorText in a dialog. Messages that arrive while any task is still running change nothing, so
 * the last task to finish is the one whose message builds the list.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.MxDomainLoader;
import com.talvoza.cpanel.functions.email.adapter.MxDomainAdapter;
import com.talvoza.cpanel.util.ServiceResponse;

class LoadCompleteHandler extends Handler {
    final EmailListingFragment owner;

    LoadCompleteHandler(EmailListingFragment fragment) {
        super();
        owner = fragment;
    }

    public void handleMessage(Message msg) {
        // The list is built only once all four domain lookups have finished
        if (owner.addonTask.getStatus() == AsyncTask.Status.FINISHED && owner.parkedTask.getStatus() == AsyncTask.Status.FINISHED && owner.subdomainTask.getStatus() == AsyncTask.Status.FINISHED && owner.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED) {
            // pendingRequests holds the plain domain names gathered by all four lookups;
            // parseDomains builds the list items from them.
            owner.allDomains = new MxDomainLoader();
            owner.allDomains.parseDomains(owner.pendingRequests);
            owner.domainAdapter = new MxDomainAdapter(owner.context, owner.allDomains);
            if (owner.domainAdapter != null) {
                owner.viewFlipper.setDisplayedChild(3);
                owner.domainAdapter.notifyDataSetChanged();
                owner.listView.setAdapter(owner.domainAdapter);
                if (owner.domainAdapter.getCount() == 0) {
                    // An empty result ends on child 1, unlike AdapterHandler, which keeps child 3
                    // for an empty list.
                    owner.viewFlipper.setDisplayedChild(1);
                    ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.GONE);
                    owner.filterHolder.setVisibility(View.GONE);
                }
                else {
                    ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.filterHolder.setVisibility(View.VISIBLE);
                }
            }
        }
        // hasError is set by any lookup that returned an error. The accumulated error text is
        // then shown with status code 3000, after the list has been built from the lookups that
        // succeeded.
        if (owner.addonTask.getStatus() == AsyncTask.Status.FINISHED && owner.parkedTask.getStatus() == AsyncTask.Status.FINISHED && owner.subdomainTask.getStatus() == AsyncTask.Status.FINISHED && owner.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED && owner.hasError) {
            // Because this runs after the build above, a partial failure overrides it: the flipper
            // moves to child 2 and the list is hidden even when some domains were loaded.
            owner.viewFlipper.setDisplayedChild(2);
            ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
            // A fresh response carries the combined errorText, with the same code 3000 that
            // ListMxTask uses on its error path, so the dialog shows every lookup's error at once.
            ServiceResponse serviceResponse = new ServiceResponse();
            serviceResponse.setContent(owner.errorText);
            serviceResponse.setStatusCode(3000);
            CommonUtils.showErrorDialog(owner.getActivity(), serviceResponse, "MX Domain Listing Domain Listing", null, null);
        }
    }
}
