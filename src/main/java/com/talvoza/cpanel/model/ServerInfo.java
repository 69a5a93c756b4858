/*
 * Holds one server's id, domain, IP address and host address as strings. Only domain and IP
 * address can be read back here; id and host address have setters only.
 */
package com.talvoza.cpanel.model;

public class ServerInfo {
    String id;
    String ipAddress;
    String domain;

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    String hostAddress;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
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
}
