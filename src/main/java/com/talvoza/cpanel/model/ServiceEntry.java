/*
 * Plain holder for one account. The constructor fills every string field and the setters replace
 * them one at a time, with no checks on null or empty values.
 */
package com.talvoza.cpanel.model;

/**
 * One saved account built from id, domain, username, password, version and IP address strings.
 */
public class ServiceEntry {
    String id;
    String domain;
    String username;
    String password;
    /**
     * Set only through the constructor; this class has no getter or setter for version.
     */
    String version;
    String ipAddress;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * The constructor does not set this, so it stays false until setChecked is called.
     */
    boolean checked;

    /**
     * Stores each argument as given. All six are strings, so passing them out of order compiles
     * but silently puts values in the wrong fields.
     */
    public ServiceEntry(String id,String domain, String username, String password, String version, String ipAddress) {
        this.id = id;
        this.domain = domain;
        this.username = username;
        this.password = password;
        this.version = version;
        this.ipAddress = ipAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the password string exactly as stored; this class does not transform it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
