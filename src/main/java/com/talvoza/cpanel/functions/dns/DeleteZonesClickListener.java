/*
 * Builds one cPanel remove_zone_record POST request for each selected zone record and queues them
 * for a progress dialog. On click it reads the owner fragment's filtered or full zone list. It
 * fills the fragment's deleteSteps and deleteTasks with matching pairs. It then shows a
 * TaskProgressDialog wired to the fragment's cancel and execute handlers.
 */
package com.talvoza.cpanel.functions.dns;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.dns.model.DNSZone;
import com.talvoza.cpanel.functions.dns.model.ZoneList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class DeleteZonesClickListener implements View.OnClickListener {
    final DnsZoneListFragment owner;

    DeleteZonesClickListener(DnsZoneListFragment dnsZoneListFragment) {
        owner = dnsZoneListFragment;
    }

    @Override
    public void onClick(View v) {
        final ZoneList zones;

        // Select the source of zones
        if (owner.filteredZones != null && owner.filteredZones.getZones().size() > 0) {
            zones = owner.filteredZones;
        } else {
            zones = owner.allZones;
        }

        // New vectors on every click, so steps from an earlier click are discarded rather than
        // appended to.
        owner.deleteSteps = new Vector();
        owner.deleteTasks = new Vector();

        for (int i = 0; i < zones.getZones().size(); i++) {
            if (((DNSZone) zones.getZones().get(i)).isSelected()) {
                final ServiceRequest request = new ServiceRequest();
                // The id is the row index in the chosen list, so selecting rows 0 and 2 gives ids
                // 0 and 2 with a gap; the step below gets the same id to pair it with its request.
                request.setRequestId(i);
                request.setRawResponse(false);
                // The record is identified by its line value from the parsed zone, together with
                // the fragment's current domain.
                request.setPath("cpanel_jsonapi_module=ZoneEdit&cpanel_jsonapi_func=remove_zone_record&cpanel_jsonapi_version=2&domain=" + owner.domainName + "" +
                        "&line="
                        + ((DNSZone) zones.getZones().get(i)).getLine());
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);

                final DialogState step = new DialogState();
                step.setRequestId(i);
                step.setRequest(request);
                step.setLabel(((DNSZone) zones.getZones().get(i)).getName());
                step.setStatus(0);
                step.setDialog(null);
                owner.deleteSteps.add(step);
                // One task is added per step, so deleteTasks and deleteSteps stay the same length
                // and in the same order.
                final ZoneRequestTask task = new ZoneRequestTask(owner);
                owner.deleteTasks.add(task);
            }
        }
        // Shown even when nothing is selected, in which case deleteSteps is empty.
        owner.deleteDialog = new TaskProgressDialog(owner.context, "Delete DNS Zone Line", owner.deleteSteps, owner.cancelHandler, owner.executeHandler);
        owner.deleteDialog.show();
    }
}
