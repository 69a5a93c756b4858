/*
 * Holds one domain's ModSecurity state: its name, whether it is enabled, and the dependency names
 * listed under it.
 */
package com.talvoza.cpanel.functions.modsecurity.model;

import java.util.Vector;

public class ModSecurityDomain {
    String domain;
    boolean enabled;
    /**
     * Starts empty and has no setter. parseDomains fills it through the reference that
     * getDependencies returns.
     */
    Vector<ModSecurityDependency> dependencies = new Vector<ModSecurityDependency>();

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Vector<ModSecurityDependency> getDependencies() {
        return dependencies;
    }
}
