package com.talvoza.cpanel.functions.dns;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

/**
 * Cancels every pending zone task that is still running and dismisses the store. It then reloads
 * zones only if at least one store item has status 2; otherwise it returns without reloading.
 */
class CancelTasksHandler extends Handler {
    final DnsZoneListFragment owner;

    CancelTasksHandler(DnsZoneListFragment dnsZoneListFragment) {
        owner = dnsZoneListFragment;
    }

    public void handleMessage(Message message) {
        int count = owner.deleteTasks.size();
        for(int i = 0; i < count; ++i) {
            if(owner.deleteTasks.get(i) != null && owner.deleteTasks.get(i).getStatus() == AsyncTask.Status.RUNNING) {
                owner.deleteTasks.get(i).cancel(true);
            }
        }
        owner.deleteDialog.dismiss();
        count = owner.deleteDialog.getTasks().size();
        int index = 0;
        while(true) {
            if(index < count) {
                if(((DialogState) owner.deleteDialog.getTasks().get(index)).getStatus() == 2) {
                    break;
                }
                index++;
                continue;
            }
            return;
        }
        owner.loadZones();
    }
}
