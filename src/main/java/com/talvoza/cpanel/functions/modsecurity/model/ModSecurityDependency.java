/*
 * Holds one dependency name of a domain, shown as a child row under it.
 */
package com.talvoza.cpanel.functions.modsecurity.model;

public class ModSecurityDependency {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
