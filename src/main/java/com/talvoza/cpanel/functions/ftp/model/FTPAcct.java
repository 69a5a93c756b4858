/*
 * Holds one FTP account as read from the server reply. Every server field is kept as the raw
 * string, and there is an extra selection flag that only the app sets. It is Serializable with a
 * fixed version id.
 */
package com.talvoza.cpanel.functions.ftp.model;

import java.io.Serializable;

public class FTPAcct implements Serializable {
    /**
     * Serialized instances stay readable across builds only while this value is unchanged; change
     * it only when the field layout changes incompatibly.
     */
    private static final long serialVersionUID = -4981549830530080508L;

    private String acctType;
    private String username;
    private String dir;
    private String humanDiskQuota;
    /**
     * Kept as text; the adapter adds the parentheses and percent sign when it builds the label.
     */
    private String diskUsedPercent;
    private String diskUsed;
    private String humanDiskUsed;
    /**
     * The adapter treats any value containing "unlimited" as having no limit and shows ∞ instead
     * of humanDiskQuota.
     */
    private String diskQuota;
    /**
     * The text shown in each list row, and the key AccountList sorts by.
     */
    private String serverLogin;
    /**
     * Not part of the server data: AccountList resets it to false on load, and the adapter's
     * selection helpers change it.
     */
    private boolean isSelected = false;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getHumanDiskQuota() {
        return humanDiskQuota;
    }

    public void setHumanDiskQuota(String humanDiskQuota) {
        this.humanDiskQuota = humanDiskQuota;
    }

    public String getServerLogin() {
        return serverLogin;
    }

    public void setServerLogin(String serverLogin) {
        this.serverLogin = serverLogin;
    }

    public String getHumanDiskUsed() {
        return humanDiskUsed;
    }

    public void setHumanDiskUsed(String humanDiskUsed) {
        this.humanDiskUsed = humanDiskUsed;
    }

    public String getDiskUsedPercent() {
        return diskUsedPercent;
    }

    public void setDiskUsedPercent(String diskUsedPercent) {
        this.diskUsedPercent = diskUsedPercent;
    }

    public String getDiskQuota() {
        return diskQuota;
    }

    public void setDiskQuota(String diskQuota) {
        this.diskQuota = diskQuota;
    }

    public String getDiskUsed() {
        return diskUsed;
    }

    public void setDiskUsed(String diskUsed) {
        this.diskUsed = diskUsed;
    }
}
