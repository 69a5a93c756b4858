/*
 * Shows the input row that matches the selected record type and hides the other two. Position 0
 * shows the address row, 1 the CNAME row and 2 the TXT row. Any other position, and
 * onNothingSelected, leave the visibility as it was.
 */
package com.talvoza.cpanel.functions.dns;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final DnsZoneEditFragment owner;

    TypeSelectedListener(DnsZoneEditFragment dnsZoneEditFragment) {
        owner = dnsZoneEditFragment;
    }

    public void onItemSelected(AdapterView parent,
                               View view,
                               int position,
                               long id) {
        switch (position) {
            case 0:
                owner.addressLayout.setVisibility(View.VISIBLE);
                owner.cnameLayout.setVisibility(View.GONE);
                owner.txtLayout.setVisibility(View.GONE);
                break;
            case 1:
                owner.cnameLayout.setVisibility(View.VISIBLE);
                owner.addressLayout.setVisibility(View.GONE);
                owner.txtLayout.setVisibility(View.GONE);
                break;
            case 2:
                owner.txtLayout.setVisibility(View.VISIBLE);
                owner.addressLayout.setVisibility(View.GONE);
                owner.cnameLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
