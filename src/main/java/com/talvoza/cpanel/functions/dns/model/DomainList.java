package com.talvoza.cpanel.functions.dns.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

/**
 * Domain Name List Model for the Domain/DnsZone Store
 *
 */
public class DomainList {
    /**
     * After setDomains this holds DNSZoneDomainItem objects, not the raw strings.
     */
    Vector domains = new Vector();

    /**
     * @param domains the domain names to wrap as items
     */
    public void setDomains(Vector domains) {
        // Each input element is cast to String; an element that is not a String throws, and the
        // exception is logged.
        try {
            // Replaced before the loop, so a failure leaves the items added so far rather than the
            // old list.
            this.domains = new Vector();
            for (int i = 0; i < domains.size(); i++) {
                DNSZoneDomainItem currentDomain = new DNSZoneDomainItem();
                currentDomain.setDomain((String) domains.get(i));
                this.domains.add(currentDomain);
            }
        } catch (final Exception ex) {
            Logger.logError("" + ex.getMessage());
        }
    }

    /**
     * Returns the domain items of this list
     * 
     * @return
     */
    public Vector getDomains() {
        return domains;
    }
}
