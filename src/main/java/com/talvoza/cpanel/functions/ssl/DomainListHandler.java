/*
 * Collects the results of the four domain loads and decides what DomainListingFragment shows. Each
 * DomainLoadTask posts a message here after processing its response, and the handler acts only
 * once all four tasks report FINISHED. It then wraps the shared domainNames vector in a new
 * DomainList, builds a DomainAdapter, and shows either the list or the empty child. If any task
 * set hasError, the error child and a dialog with the accumulated errorText are shown on top of
 * that.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.dns.adapter.DomainAdapter;
import com.talvoza.cpanel.functions.dns.model.DomainList;
import com.talvoza.cpanel.util.ServiceResponse;

class DomainListHandler extends Handler {

    final DomainListingFragment owner;

    DomainListHandler(DomainListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {

        //if all tasks finished prepare data
        if (owner.parkedTask.getStatus() == AsyncTask.Status.FINISHED && owner.addonTask.getStatus() == AsyncTask.Status.FINISHED && owner.subDomainTask.getStatus() == AsyncTask.Status.FINISHED && owner.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED) {
            owner.allDomains = new DomainList();
            // allDomains shares the domainNames vector itself, so the names the tasks appended
            // become the adapter's data directly.
            owner.allDomains.setDomains(owner.domainNames);
            owner.adapter = new DomainAdapter(owner.context, owner.allDomains);
            if (owner.adapter != null) {
                // The list child is shown first; an empty result then switches to childEmpty,
                // which is the same index as childNoData.
                owner.flipper.setDisplayedChild(owner.childList);
                owner.adapter.notifyDataSetChanged();
                owner.listView.setAdapter(owner.adapter);
                if (owner.adapter.getCount() == 0) {
                    owner.flipper.setDisplayedChild(owner.childEmpty);
                    ((TextView) owner.rootView
                            .findViewById(R.id.txtErrorNoAccountFound))
                            .setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.GONE);
                    owner.filterHolder.setVisibility(View.GONE);
                } else {
                    ((TextView) owner.rootView
                            .findViewById(R.id.txtErrorNoAccountFound))
                            .setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.filterHolder.setVisibility(View.VISIBLE);
                }
            }
        }

        //if all task finished but has error show error message
        if (owner.parkedTask.getStatus() == AsyncTask.Status.FINISHED && owner.addonTask.getStatus() == AsyncTask.Status.FINISHED && owner.subDomainTask.getStatus() == AsyncTask.Status.FINISHED && owner.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED && owner.hasError) {
            // This runs after the block above, so when there is an error the freshly built list is
            // hidden behind the error child.
            owner.flipper.setDisplayedChild(owner.childError);
            ((TextView) owner.rootView
                    .findViewById(R.id.txtErrorNoAccountFound))
                    .setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
            ServiceResponse result = new ServiceResponse();
            result.setContent(owner.errorText);
            // A new response carries errorText, which holds every failing task's message
            // concatenated, into the shared error dialog. Status 3000 is the same value
            // DomainLoadTask sets on cPanel errors.
            result.setStatusCode(3000);
            CommonUtils.showErrorDialog(owner.getActivity(), result,
                    "SSL Domain Listing Domain Listing", null, null);

        }
    }
}
