/*
 * On any message, starts every AddAddonDomainTask in the fragment's tasks with the request at the
 * same index in requests. It marks each step and dialog row 1 and flags the dashboard for
 * reloading.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

class StartTasksHandler extends Handler {

    final AddOnDomainCreateFragment fragment;

    StartTasksHandler(AddOnDomainCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // An AsyncTask can execute only once, so no entry may have been started before this
        // message arrives.
        for (int i = 0; i < this.fragment.tasks.size(); i++) {
            ((AddAddonDomainTask) this.fragment.tasks.get(i))
                    .execute(new ServiceRequest[]{((DialogState) this.fragment.requests.get(i)).getRequest()});
            ((DialogState) this.fragment.requests.get(i)).setStatus(1);
            this.fragment.taskDialog.updateTask(i, 1, null);
        }
        DashboardFragment.reloadNeeded = true;
    }
}
