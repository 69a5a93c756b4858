package com.talvoza.cpanel.functions.greylisting.model;

import java.util.Vector;

/**
 * One list group: the domain name, its greylisting flag, and the dependency names shown as its
 * children. The dependencies Vector starts empty and GreyListData fills it in place.
 */
public class GreyListDomain {

    // Domain that has greylisting
    String domain;

    // Stores if grey listing for the domain is enabled or not
    boolean enabled;

    // Store the dependencies
    Vector dependencies = new Vector();

    /**
     * Get the domain name
     * @return The name of the current greylisting domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Set the domain name
     *
     * @param value Set the name value of current greylisting domain
     */
    public void setDomain(String value) {
        domain = value;
    }

    /**
     * Is enabled
     *
     * @return Return the current enabled status
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Set the enabled value
     *
     * @param value Enable grey listing for current domain
     */
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Returns the field itself, not a copy, so adding to it changes this domain.
     */
    public Vector getDependencies() {
        return dependencies;
    }

}
