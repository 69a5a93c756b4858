/*
 * Receives the success message that AddZoneTask sends after a confirmed save. For message 0 it
 * shows an add or edit success toast, sets refreshOnDetach and pops the form off the back stack,
 * so onDetach refreshes the zone list once. Any other message only dismisses the progress dialog.
 */
package com.talvoza.cpanel.functions.dns;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class ZoneSavedHandler extends Handler {
    final DnsZoneEditFragment owner;

    ZoneSavedHandler(DnsZoneEditFragment dnsZoneEditFragment) {
        owner = dnsZoneEditFragment;
    }

    public void handleMessage(Message msg) {
        // Dismissed before the switch, so it closes whatever the message code is.
        owner.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                if (owner.isAddMode)
                    Toast.makeText(owner.context, owner.getString(R.string.add_dns_zone_successfully), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(owner.context, owner.getString(R.string.edit_dns_zone_successfully), Toast.LENGTH_SHORT).show();
                owner.refreshOnDetach = true;
                owner.getFragmentManager().popBackStack();
                break;
        }
    }
}
