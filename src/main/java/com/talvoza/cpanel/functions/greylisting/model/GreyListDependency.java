package com.talvoza.cpanel.functions.greylisting.model;

/**
 * Holds one entry of a domain's dependencies array; the adapter shows it as a child row.
 */
public class GreyListDependency {

    // The name of the dependency
    String name;

    /**
     * Get the depencendency name
     *
     * @return The name of the dependency
     */
    public String getName() {
        return name;
    }

    /**
     * Set the dependency name
     *
     * @param value The name of the dependency
     */
    public void setName(String value) {
        name = value;
    }

}
